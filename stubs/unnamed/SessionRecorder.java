// Stand-in for Answers' session analytics manager type: it records the activity lifecycle events.
package unnamed;

import android.app.Activity;

import com.crashlytics.android.answers.SessionEvent;

interface SessionRecorder {
    void onLifecycleEvent(Activity activity, SessionEvent.Type type);
}
