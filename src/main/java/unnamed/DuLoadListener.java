package unnamed;

import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.ads.wallmode.FotoNativeAd;

public class DuLoadListener implements NativeAdCallback {
    final FotoMode3Wall wall;

    public DuLoadListener(FotoMode3Wall wall) {
        this.wall = wall;
    }

    @Override
    public void onAdLoaded(NativeAdWrapper nativeAd, FotoNativeAd.NativeType nativeType) {
        // Stored as the wall's current Du ad before loadData renders it under its own view tag.
        wall.curDuInfo = nativeAd;
        wall.loadData(nativeAd, "wallduviewtag");
    }

    @Override
    public void onAdFailed(int errorCode, FotoNativeAd.NativeType nativeType) {
        // The error code and network type are dropped.
        wall.loadFailed();
    }

    @Override
    public void onAdClicked(FotoNativeAd.NativeType nativeType) {
    }
}
