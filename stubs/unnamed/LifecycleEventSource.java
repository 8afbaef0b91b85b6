// Stand-in for Fabric's activity lifecycle manager: it hands callbacks to the application.
package unnamed;

import android.app.Application;
import android.content.Context;

public class LifecycleEventSource {
    private final Application application;

    public LifecycleEventSource(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    public void registerCallbacks(ActivityLifecycleAdapter callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
