// Stand-in for Answers' event filter type: skipEvent() is true for an event that the filter leaves out.
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

interface EventFilter {
    boolean skipEvent(SessionEvent sessionEvent);
}
