package unnamed;

import com.brinedor.ads.wallmode.FotoNativeAd;

public class FbLoadTask implements Runnable {
    final FotoNativeAd nativeAd;

    public FbLoadTask(FotoNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        try {
            nativeAd.fbAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
