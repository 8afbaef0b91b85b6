// Stand-in for Fabric's Answers kit: it records the app's events and the activity lifecycle into session analytics files.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.crashlytics.android.answers.SessionEvent;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.Collections;

public class EventTracker extends Kit<Boolean> implements SessionRecorder {
    EventOwner owner;

    public static EventTracker getInstance() {
        return Fabric.getKit(EventTracker.class);
    }

    public void track(AnalyticsEvent event) {
        if (owner != null) {
            SessionEventBuilder builder = new SessionEventBuilder(SessionEvent.Type.CUSTOM);
            builder.customId = event.getEventName();
            builder.customObjectAttributes = event.customAttributes;
            owner.process(builder, false);
        }
    }

    @Override
    public void onLifecycleEvent(Activity activity, SessionEvent.Type type) {
        owner.process(new SessionEventBuilder(type)
                .withCustomAttributes(Collections.singletonMap("activity", activity.getClass().getName())), false);
    }

    @Override
    protected boolean shouldInitialize() {
        Context context = getContext();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Fabric.getLogger().warn("Answers", "Error retrieving app properties", e);
            return false;
        }
        owner = new EventOwner();
        owner.enable(new EnabledEventsStrategy(new AnswersFilesManagerProvider(context, context),
                new AppSessionInfoFactory(context, getIdManager(), Integer.toString(info.versionCode), info.versionName)));
        getController().lifecycleEvents.registerCallbacks(new SessionLifecycleCallbacks(this, new ForegroundListener(owner)));
        AnalyticsPrefs prefs = AnalyticsPrefs.fromContext(context);
        if (!prefs.hasLaunchedAnalytics()) {
            owner.process(new SessionEventBuilder(SessionEvent.Type.INSTALL), true);
            prefs.markAnalyticsLaunched();
        }
        return true;
    }

    @Override
    protected Boolean doInBackground() {
        // Fabric's settings server can't be had: the analytics settings keep their defaults
        owner.onSettingsLoaded(new AnalyticsSettingsData(), CommonUtils.resolveBuildId(getContext()));
        return true;
    }

    @Override
    public String getVersion() {
        return "1.3.6";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }
}
