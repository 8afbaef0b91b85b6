package unnamed;

import com.brinedor.ads.wallmode.FotoNativeAd.NativeType;

/**
 * 广告结果回调 (FotoNativeAd)
 */
public interface NativeAdCallback {

    /**
     * nativeType tells which network answered, for example FACEBOOK or BAIDU.
     */
    void onAdLoaded(NativeAdWrapper nativeAd, NativeType nativeType);

    void onAdFailed(int errorCode, NativeType nativeType);

    void onAdClicked(NativeType nativeType);
}
