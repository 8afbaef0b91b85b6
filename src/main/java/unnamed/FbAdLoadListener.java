package unnamed;

import com.brinedor.ads.wallmode.FotoNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Forwards every Facebook callback to the FotoNativeAd as a FACEBOOK event. Errors pass on the
 * SDK's own code.
 */
public class FbAdLoadListener implements AdListener {
    final FotoNativeAd nativeAd;

    public FbAdLoadListener(FotoNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        FotoNativeAd.dispatchErrorCode(nativeAd, adError.getErrorCode(), FotoNativeAd.NativeType.FACEBOOK);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        FotoNativeAd.dispatchAdLoaded(nativeAd, ad, FotoNativeAd.NativeType.FACEBOOK);
    }

    @Override
    public void onAdClicked(Ad ad) {
        FotoNativeAd.dispatchAdClicked(nativeAd, FotoNativeAd.NativeType.FACEBOOK);
    }
}
