package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import io.fabric.sdk.android.services.common.IdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackerTest {
    /**
     * An empty task whose completion shows that an executor has reached it.
     */
    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Application app;
    private EventTracker tracker;
    private File sessionFile;
    private File toSend;

    @Before
    public void startFabric() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so each test sets up the kits afresh in its own application.
        Fabric.singleton = null;
        Fabric.with(app, new Crashlytics()); // as MusicDownloadApp.onCreate
        tracker = EventTracker.getInstance();
        File dir = new File(app.getFilesDir(), ".Fabric/com.crashlytics.sdk.android:answers");
        sessionFile = new File(dir, "session_analytics.tap");
        toSend = new File(dir, "session_analytics_to_send");
        // Lets the first-launch event be written and flushed before a test starts.
        settle();
    }

    /** Lets the kits' starts, the main looper and the events thread finish what they were given. */
    private void settle() throws Exception {
        Fabric.singleton.getExecutorService().submit(NOTHING).get();
        shadowOf(Looper.getMainLooper()).idle();
        tracker.owner.executor.submit(NOTHING).get();
    }

    /**
     * UTF-8, as the events hold Chinese text; an IOException fails the test instead of needing a
     * throws clause.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trackedEventsAndActivityLifecycleReachTheSessionFile() throws Exception {
        assertNotNull(tracker);
        assertTrue(Fabric.singleton.initialized.get());
        tracker.track(new AnalyticsEvent("主页广告").putAttribute("名称", "开始请求"));
        Robolectric.buildActivity(Activity.class).setup();
        settle();

        String session = read(sessionFile);
        // The session file holds each event in its string form, with the attributes as a map.
        assertTrue(session, session.contains("type=CUSTOM, details=null, customType=主页广告, customAttributes={名称=开始请求}"));
        assertTrue(session, session.contains("type=START") && session.contains("type=RESUME"));
        assertTrue(session, session.contains("appBundleId=" + app.getPackageName()));
        // the first launch was recorded and flushed on its own
        assertTrue(read(toSend.listFiles()[0]).contains("type=INSTALL"));
    }

    @Test
    public void goingToTheBackgroundUploadsTheRolledFilesAndAFailedUploadWaitsForItsRetry() throws Exception {
        final List<String> sent = new ArrayList<String>();
        // A one-element array, so the anonymous uploader sees the value changed later in the test.
        final boolean[] answer = {true};
        ((EnabledEventsStrategy) tracker.owner.strategy).uploader = ThrottledUploader.create(new UploadClient(null) {
            @Override
            boolean upload(List<File> files) {
                for (File file : files) {
                    sent.add(read(file));
                }
                return answer[0];
            }
        });
        tracker.track(new AnalyticsEvent("下载页->MEDIA下载").putAttribute("名称", "下载开始"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        settle();
        // Going to the background does not upload at once.
        assertEquals(0, sent.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(2, sent.size()); // the first launch's file and this session's
        assertTrue(sent.toString(), sent.toString().contains("下载开始") && sent.toString().contains("type=STOP"));
        assertEquals(0, toSend.list().length);
        // The session file was rolled into the files that were sent.
        assertFalse(sessionFile.exists());

        answer[0] = false;
        tracker.track(new AnalyticsEvent("下载页->MEDIA下载").putAttribute("名称", "下载失败"));
        // The new session file is rolled and tried; after the failure it stays to be sent.
        tracker.owner.flushEvents();
        settle();
        assertEquals(3, sent.size());
        assertEquals(1, toSend.list().length);
        tracker.owner.flushEvents(); // too soon after a failure: not tried
        settle();
        assertEquals(3, sent.size());
        assertEquals(1, toSend.list().length);
    }

    @Test
    public void disableStopsRecordingAndRemovesTheFiles() throws Exception {
        tracker.track(new AnalyticsEvent("主页广告").putAttribute("名称", "展示"));
        settle();
        assertTrue(sessionFile.exists() && toSend.list().length == 1);

        // Once disabled, new events are not written and the stored files are deleted.
        tracker.owner.disable();
        tracker.track(new AnalyticsEvent("主页广告").putAttribute("名称", "请求成功"));
        settle();
        assertFalse(sessionFile.exists());
        assertEquals(0, toSend.list().length);
    }

    @Test
    public void samplingLeavesOutOnlyLifecycleEventsOfInstallationsOutsideTheSample() throws Exception {
        int hash = new IdManager(app).getAppInstallIdentifier().hashCode();
        AnalyticsSettingsData settings = new AnalyticsSettingsData();
        settings.samplingRate = 2;
        // Raise the rate until it does not divide the install id's hash, so this installation
        // falls outside the sample; a hash of 12 gives rate 5.
        while (hash % settings.samplingRate == 0) {
            settings.samplingRate++;
        }
        tracker.owner.onSettingsLoaded(settings, null);
        tracker.track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索成功"));
        Robolectric.buildActivity(Activity.class).setup();
        settle();
        String session = read(sessionFile);
        assertTrue(session, session.contains("搜索成功"));
        // Custom events are still recorded; only START and RESUME are dropped.
        assertFalse(session, session.contains("type=START") || session.contains("type=RESUME"));

        settings.samplingRate = Math.abs(hash); // this installation is in the sample
        tracker.owner.onSettingsLoaded(settings, null);
        Robolectric.buildActivity(Activity.class).setup();
        settle();
        assertTrue(read(sessionFile).contains("type=START"));
    }
}
