package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;

import downloader.download.youtube.tubemate.facebook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend. It is stopped in tearDown so the next test can start its
        // own.
        server = BackendServer.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the launcher as Android would and returns the activity it goes on to. */
    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // Advances the main looper's clock by 3 s so that work the splash posted with a delay of
        // up to 3 s runs. The splash must have finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the intent. If nothing was started, it returns null and
        // start fails its assertNotNull.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        // Builds whichever activity the intent names, so the test follows the app's own choice of
        // next screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheBrowser() throws Exception {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());

        guide.findViewById(R.id.guide_cell_btn_start).performClick();
        Activity browser = start(shadowOf(guide).getNextStartedActivity());
        assertEquals(WebActivity.class, browser.getClass());

        // the guide is shown once
        assertEquals(WebActivity.class, launch().getClass());
    }

    @Test
    public void draggingOnTheLastGuidePageOpensTheBrowserOnce() throws Exception {
        Activity guide = launch();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        // Jumps without animation to page 2, the last guide page this test drags on.
        pager.setCurrentItem(2, false);
        long now = SystemClock.uptimeMillis();
        // Five events at one timestamp: a down at x=300, then moves to 260, 220, 180 and 140. That
        // is a leftward drag of 160 px past the last page.
        for (int i = 0; i < 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 300 - 40 * i, 100, 0));
        }
        assertEquals(WebActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The second call returns null, so the four move events started the browser exactly once.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOpensTheBrowserHome() throws Exception {
        // The first launch uses up the guide, so the second goes straight to the browser.
        launch();
        Activity browser = launch();
        assertEquals(WebActivity.class, browser.getClass());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.home_page_part).getVisibility());
        for (int id : new int[] { R.id.web_address_edit, R.id.web_btn_check_url, R.id.web_btn_favorite, R.id.search_btn_download }) {
            assertEquals(View.VISIBLE, browser.findViewById(id).getVisibility());
        }
    }
}
