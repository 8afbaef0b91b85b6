package unnamed;

import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * Runnable that asks the shared AppManager to reload the full ad each time it runs.
 */
public class AdRefreshTask implements Runnable {
    final WebActivity activity;

    public AdRefreshTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppManager.getInstance().reloadFullAd();
    }
}
