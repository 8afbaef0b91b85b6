package com.brinedor.ads.wallmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.brinedor.ads.wallmode.FotoNativeAd.NativeType;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.NativeAdCallback;
import unnamed.NativeAdWrapper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FotoNativeAdTest {
    private final List<String> results = new ArrayList<String>();
    private final List<NativeAdWrapper> loaded = new ArrayList<NativeAdWrapper>();

    @After
    public void fill() {
        // Both no-fill switches are static, so they are reset to give other tests fills.
        NativeAd.setNoFill(false);
        DuNativeAd.setNoFill(false);
    }

    // the Facebook ad is loaded from a thread of its own; the networks answer on the main looper
    private void request(String adId, NativeType type) throws InterruptedException {
        FotoNativeAd ad = new FotoNativeAd(RuntimeEnvironment.getApplication());
        ad.setCallback(new NativeAdCallback() {
            @Override
            public void onAdLoaded(NativeAdWrapper nativeAd, NativeType nativeType) {
                loaded.add(nativeAd);
                results.add("loaded " + nativeAd.title + " " + nativeType);
            }

            @Override
            public void onAdFailed(int errorCode, NativeType nativeType) {
                results.add("failed " + errorCode + " " + nativeType);
            }

            @Override
            public void onAdClicked(NativeType nativeType) {
                results.add("clicked " + nativeType);
            }
        });
        // Counted before the request so the wait ends at this request's own answer.
        int answers = results.size();
        ad.requestAd(adId, type);
        // Waits up to 500 × 10 ms = 5 s, draining the main looper each round.
        for (int i = 0; i < 500 && results.size() == answers; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deliversLoadedAdsAndTheirClicks() throws Exception {
        request("full_ad", NativeType.FACEBOOK);
        request("1234", NativeType.BAIDU);
        // The order follows the requests, since each one waits for its answer before the next
        // starts.
        assertEquals("[loaded Test Ad FACEBOOK, loaded Test DU Ad BAIDU]", results.toString());

        for (NativeAdWrapper ad : loaded) {
            View view = new View(RuntimeEnvironment.getApplication());
            // Clicks reach the callback only through a registered view, tagged with the ad's
            // network.
            ad.registerViewForInteraction(view);
            view.performClick();
        }
        assertEquals("[loaded Test Ad FACEBOOK, loaded Test DU Ad BAIDU, clicked FACEBOOK, clicked BAIDU]",
                results.toString());
    }

    @Test
    public void deliversNoFillAsFailed() throws Exception {
        NativeAd.setNoFill(true);
        DuNativeAd.setNoFill(true);
        request("full_ad", NativeType.FACEBOOK);
        request("1234", NativeType.BAIDU);
        // No fill reaches the callback as onAdFailed with code 1001 from either network.
        assertEquals("[failed 1001 FACEBOOK, failed 1001 BAIDU]", results.toString());
    }
}
