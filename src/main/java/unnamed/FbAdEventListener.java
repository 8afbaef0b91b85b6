package unnamed;

import com.brinedor.ads.wallmode.FotoNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * 释放中的fb广告只转发点击
 */
public class FbAdEventListener implements AdListener {
    final FotoNativeAd nativeAd;

    public FbAdEventListener(FotoNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Errors and load results are dropped; only clicks reach the wrapped FotoNativeAd, tagged as
     * FACEBOOK.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        FotoNativeAd.dispatchAdClicked(nativeAd, FotoNativeAd.NativeType.FACEBOOK);
    }
}
