package unnamed;

import com.brinedor.ads.wallmode.FotoMode3Wall;

public interface WallAdListener {

    void onAdLoaded(FotoMode3Wall wall);

    /**
     * No error code is passed. A wall that gets no fill ends here.
     */
    void onAdFailed();
}
