package unnamed;

import com.brinedor.ads.wallmode.FotoNativeAd;
import com.duapps.ad.AdError;
import com.duapps.ad.DuNativeAd;

/**
 * Forwards each ad callback to FotoNativeAd's static dispatchers tagged NativeType.BAIDU. Errors
 * pass on only the numeric code.
 */
public class DuAdListener implements com.duapps.ad.DuAdListener {
    final FotoNativeAd nativeAd;

    public DuAdListener(FotoNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
        FotoNativeAd.dispatchErrorCode(nativeAd, adError.getErrorCode(), FotoNativeAd.NativeType.BAIDU);
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        FotoNativeAd.dispatchAdLoaded(nativeAd, duNativeAd, FotoNativeAd.NativeType.BAIDU);
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        FotoNativeAd.dispatchAdClicked(nativeAd, FotoNativeAd.NativeType.BAIDU);
    }
}
