// Stand-in for Answers' event filter type: accept() is true for an event that the filter leaves out.
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

interface EventFilter {
    boolean accept(SessionEvent sessionEvent);
}
