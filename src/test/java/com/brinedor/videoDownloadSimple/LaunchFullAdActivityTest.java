package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.AppManager;
import unnamed.NativeAdWrapper;

/**
 * The ad test loads a real ad through AppManager, and the cancel test opens the activity without
 * loading one first.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFullAdActivityTest {

    // as WebActivity.onResume shows it
    private ActivityController<LaunchFullAdActivity> showFullAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchFullAdActivity.class);
        intent.putExtra("EXTRA_FULL_AD_FROM_SOURCE", "WebActivity");
        intent.putExtra("EXTRA_FULL_AD_INFO", "WEBACTIVITY_ONRESUME_SHOW_FULL_AD");
        return Robolectric.buildActivity(LaunchFullAdActivity.class, intent).setup();
    }

    @Test
    public void showsTheLoadedFullAdAndClosesWhenItIsClicked() throws Exception {
        // the Facebook ad is loaded from a thread of its own; it answers on the main looper
        AppManager.getInstance().reloadFullAd();
        // Polls at most 500 times, 10 ms apart (about 5 s). Each pass idles the main looper so the
        // ad's callback can deliver it. The loop stops as soon as getFullAd is non-null.
        for (int i = 0; i < 500 && AppManager.getInstance().getFullAd() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NativeAdWrapper ad = AppManager.getInstance().getFullAd();
        assertEquals("Test Ad", ad.title);

        ActivityController<LaunchFullAdActivity> controller = showFullAd();
        LaunchFullAdActivity activity = controller.get();
        assertEquals(ad.title, ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(ad.socialContext, ((TextView) activity.findViewById(R.id.content_text)).getText().toString());
        assertEquals(ad.callToAction, ((TextView) activity.findViewById(R.id.action_text)).getText().toString());

        // Clicking the ad itself leaves the activity open. It finishes only once it is paused.
        activity.findViewById(R.id.parent_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // the ad's page opens over the activity
        controller.pause();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesTheFullAd() {
        LaunchFullAdActivity activity = showFullAd().get();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
