package unnamed;

import android.content.Intent;

import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;
import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * When a native ad loads, hands it to AppManager and opens the full-ad screen. Clicks and failures
 * do nothing.
 */
public class FullAdClickListener implements NativeAdCallback {
    final WebActivity activity;

    public FullAdClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(FotoNativeAd.NativeType nativeType) {

    }

    @Override
    public void onAdLoaded(NativeAdWrapper nativeAdWrapper, FotoNativeAd.NativeType nativeType) {
        AppManager.getInstance().setNativeAd(nativeAdWrapper);
        Intent intent = new Intent(activity, LaunchFullAdActivity.class);
        // These extras record where the full ad was opened from.
        intent.putExtra("EXTRA_FULL_AD_FROM_SOURCE", "WebActivity");
        intent.putExtra("EXTRA_FULL_AD_INFO", "WEBACTIVITY_CLICK_PARSE_BTN_FULL_AD");
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailed(int errorCode, FotoNativeAd.NativeType nativeType) {

    }
}
