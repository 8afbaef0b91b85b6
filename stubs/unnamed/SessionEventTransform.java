// Stand-in for Answers' session event transform: an event is stored as its text.
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

import java.io.IOException;

class SessionEventTransform {

    byte[] toBytes(SessionEvent event) throws IOException {
        // This stub stores the event's toString() text, unlike Answers, which writes it as JSON.
        return event.toString().getBytes("UTF-8");
    }
}
