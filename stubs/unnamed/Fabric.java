// Stand-in for Fabric's SDK core (not served here): it starts the kits it is given, and the kits they group.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.services.common.IdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class Fabric {
    static volatile Fabric singleton;

    private static final Logger logger = new Logger() {
        public void debug(String tag, String msg) { Log.d(tag, msg); }
        public void notice(String tag, String msg) { Log.i(tag, msg); }
        public void warning(String tag, String msg) { Log.w(tag, msg); }
        public void error(String tag, String msg) { Log.e(tag, msg); }
        public void trace(String tag, String msg) { Log.v(tag, msg); }
        public void verbose(String tag, String message, Throwable th) { Log.v(tag, message, th); }
        public void info(String tag, String message, Throwable th) { Log.i(tag, message, th); }
        public void warn(String tag, String message, Throwable th) { Log.w(tag, message, th); }
        public void logAtLevel(int logLevel, String tag, String string) { Log.println(logLevel, tag, string); }
        public boolean isLoggable(String tag, int logLevel) { return Log.isLoggable(tag, logLevel); }
    };

    final Map<Class<? extends Kit>, Kit> kits = new HashMap<Class<? extends Kit>, Kit>();
    final AtomicBoolean initialized = new AtomicBoolean(false);
    final ResultCallback<Fabric> initializationCallback = ResultCallback.noOpCallback;
    final LifecycleEventSource lifecycleEvents;
    private final Context context;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private WeakReference<Activity> currentActivity;

    private Fabric(Context context) {
        this.context = context;
        this.lifecycleEvents = new LifecycleEventSource(context);
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext());
            singleton.addKits(Arrays.asList(kits));
            singleton.init();
        }
        return singleton;
    }

    public static <T extends Kit> T getKit(Class<T> kitClass) {
        return singleton == null ? null : kitClass.cast(singleton.kits.get(kitClass));
    }

    public static Logger getLogger() {
        return logger;
    }

    private void addKits(Collection<? extends Kit> group) {
        for (Kit kit : group) {
            kits.put(kit.getClass(), kit);
            if (kit instanceof KitProvider) {
                addKits(((KitProvider) kit).getKits());
            }
        }
    }

    private void init() {
        lifecycleEvents.registerCallbacks(new KitActivityForwarder(this));
        List<Kit> ordered = new ArrayList<Kit>(kits.values());
        Collections.sort(ordered);
        IdManager idManager = new IdManager(context);
        CountdownCallback callback = new CountdownCallback(this, ordered.size());
        for (Kit kit : ordered) {
            kit.setup(context, this, callback, idManager);
        }
        for (Kit kit : ordered) {
            kit.initialize();
        }
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }
}
