package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import backend.BackendServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsUploadTest {
    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Kit start-up, then the main looper, then the events thread; waiting on an empty task
     * submitted to an executor lets the work queued before it run first.
     */
    private static void settle(EventTracker tracker) throws Exception {
        Fabric.singleton.getExecutorService().submit(NOTHING).get();
        shadowOf(Looper.getMainLooper()).idle();
        tracker.owner.executor.submit(NOTHING).get();
    }

    @Test
    public void rolledFilesReachTheBackendAndAreRemoved() throws Exception {
        // Nothing is served here; the server only records the requests posted to it.
        BackendServer server = BackendServer.start(null);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Cleared so Fabric.with sets up the kits again for this test's application.
            Fabric.singleton = null;
            Fabric.with(app, new Crashlytics()); // as MusicDownloadApp.onCreate
            EventTracker tracker = EventTracker.getInstance();
            tracker.track(new AnalyticsEvent("主页广告").putAttribute("名称", "开始请求"));
            // Pausing and stopping an activity is the app going to the background.
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            settle(tracker);
            // Five seconds of main-looper time lets the delayed upload start; the second settle
            // waits for it to end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle(tracker);

            assertEquals(2, server.received.size()); // the first launch's file and this session's
            assertEquals("analytics/upload", server.received.get(1).path);
            assertTrue(new String(server.received.get(1).body, "UTF-8").contains("开始请求"));
            File dir = new File(app.getFilesDir(), ".Fabric/com.crashlytics.sdk.android:answers");
            // Uploaded files are removed from the to-send folder.
            assertEquals(0, new File(dir, "session_analytics_to_send").list().length);
        } finally {
            server.stop();
        }
    }
}
