/*
 * Forwards activity lifecycle events to a session recorder and foreground listener. Start, resume,
 * pause and stop are recorded as matching SessionEvent types, and resume and pause also notify the
 * foreground listener after recording. Creation, state saving and destruction are ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.crashlytics.android.answers.SessionEvent;

class SessionLifecycleCallbacks extends ActivityLifecycleAdapter {
    private final SessionRecorder sessionRecorder;
    private final ForegroundListener foregroundListener;

    public SessionLifecycleCallbacks(SessionRecorder sessionRecorder, ForegroundListener foregroundListener) {
        super();
        this.sessionRecorder = sessionRecorder;
        this.foregroundListener = foregroundListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.sessionRecorder.onLifecycleEvent(activity, SessionEvent.Type.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.sessionRecorder.onLifecycleEvent(activity, SessionEvent.Type.RESUME);
        // The session event is recorded before the listener learns the app is in the foreground.
        this.foregroundListener.onResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.sessionRecorder.onLifecycleEvent(activity, SessionEvent.Type.PAUSE);
        // Pause is recorded first, then the listener is told the app left the foreground.
        this.foregroundListener.onPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.sessionRecorder.onLifecycleEvent(activity, SessionEvent.Type.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
