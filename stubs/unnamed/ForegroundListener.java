// Stand-in for Answers' background manager: when no activity resumes within 5 seconds of a pause, the app has gone
// to the background and the events are flushed.
package unnamed;

import android.os.Handler;
import android.os.Looper;

class ForegroundListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flush;

    ForegroundListener(final EventOwner owner) {
        this.flush = new Runnable() {
            @Override
            public void run() {
                owner.flushEvents();
            }
        };
    }

    void onResumed() {
        handler.removeCallbacks(flush);
    }

    void onPaused() {
        handler.removeCallbacks(flush);
        handler.postDelayed(flush, 5000);
    }
}
