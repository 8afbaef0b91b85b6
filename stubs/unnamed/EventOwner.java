// Stand-in for Answers' events handler: one background thread hands the events to the current strategy.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class EventOwner {
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    SessionAnalyticsStrategy strategy = new NoopEventsController();

    void enable(final SessionAnalyticsStrategy enabled) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                enabled.enable();
                strategy = enabled;
            }
        });
    }

    void onSettingsLoaded(final AnalyticsSettingsData settings, final String buildInstanceIdentifier) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                strategy.onSettingsLoaded(settings, buildInstanceIdentifier);
            }
        });
    }

    void process(SessionEventBuilder event, boolean flush) {
        executor.submit(new EventTask(this, event, flush));
    }

    void flushEvents() {
        executor.submit(new FlushEventsRunnable(this));
    }

    void disable() {
        executor.submit(new DisableEventsTask(this));
    }
}
