package com.brinedor.ads.wallmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.WallAdListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FotoMode3WallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();

    /**
     * NoFill is static, so it is reset after each test to keep fills on for the next one.
     */
    @After
    public void fill() {
        NativeAd.setNoFill(false);
    }

    // the home page's request: a Facebook ad only; the answer comes on the main looper
    private FotoMode3Wall loadHomeWall(String adIds) throws InterruptedException {
        FotoMode3Wall wall = new FotoMode3Wall(app);
        wall.loadAd(app, new WallAdListener() {
            @Override
            public void onAdLoaded(FotoMode3Wall wall) {
                results.add("loaded");
            }

            @Override
            public void onAdFailed() {
                results.add("failed");
            }
        }, adIds, false);
        // Waits up to 500 × 10 ms = 5 s, idling the main looper until the first result arrives.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return wall;
    }

    @Test
    public void wallShowsTheLoadedAdAndDestroyReleasesIt() throws Exception {
        // Finding "Test Ad" proves the loaded ad was rendered into the wall.
        FotoMode3Wall wall = loadHomeWall(FotoMode3Wall.getAdJsonString("home_ad", "", ""));
        assertEquals("[loaded]", results.toString());
        ArrayList<View> found = new ArrayList<View>();
        wall.findViewsWithText(found, "Test Ad", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        wall.registerImpression(app, null);
        assertTrue(wall.firstContainer.hasOnClickListeners());
        // Taken before destroy, which clears curFbInfo.
        NativeAd ad = (NativeAd) wall.curFbInfo.nativeAd;
        wall.destroyAdWall();
        assertFalse(wall.firstContainer.hasOnClickListeners());
        // A destroyed ad has its title cleared.
        assertNull(ad.getAdTitle());
        assertNull(wall.curFbInfo);
    }

    @Test
    public void wallWithoutFillReportsFailedAndShowsNothing() throws Exception {
        NativeAd.setNoFill(true);
        FotoMode3Wall wall = loadHomeWall(FotoMode3Wall.getAdJsonString("home_ad", "", ""));
        assertEquals("[failed]", results.toString());
        // No ad views are added on failure.
        assertEquals(0, wall.getChildCount());
    }

    @Test
    public void idsLeftOutAreNotRequested() throws Exception {
        loadHomeWall(FotoMode3Wall.getAdJsonString("home_ad", null, null));
        assertEquals("[loaded]", results.toString());
        // results is already non-empty here, so the wait loop is skipped; the failure must arrive
        // within loadAd itself.
        loadHomeWall(FotoMode3Wall.getAdJsonString(null, "", ""));
        assertEquals("[loaded, failed]", results.toString());
    }
}
