package unnamed;

import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.ads.wallmode.FotoNativeAd;

public class FbLoadListener implements NativeAdCallback {
    final FotoMode3Wall wall;

    public FbLoadListener(FotoMode3Wall wall) {
        this.wall = wall;
    }

    @Override
    public void onAdLoaded(NativeAdWrapper nativeAd, FotoNativeAd.NativeType nativeType) {
        // Stored as the wall's current Facebook ad before loadData renders it under its own view
        // tag.
        wall.curFbInfo = nativeAd;
        wall.loadData(nativeAd, "wallfbviewtag");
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
