/*
 * Runnable that has AppManager reload its full-screen ad when run.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.SplashActivity;

public class SplashInitRunnable implements Runnable {
    final SplashActivity activity;

    public SplashInitRunnable(SplashActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public void run() {
        AppManager.getInstance().reloadFullAd();
    }
}
