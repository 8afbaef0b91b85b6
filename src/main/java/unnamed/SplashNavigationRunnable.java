/*
 * Runnable that leaves the splash screen: it opens the guide on first use, or the web screen
 * otherwise, then closes the splash.
 */
package unnamed;

import android.content.Intent;

import com.brinedor.videoDownloadSimple.GuideActivity;
import com.brinedor.videoDownloadSimple.SplashActivity;
import com.brinedor.videoDownloadSimple.WebActivity;

import downloader.download.youtube.tubemate.facebook.R;

public class SplashNavigationRunnable implements Runnable{
	final SplashActivity activity;
	public SplashNavigationRunnable(SplashActivity activity){
		super();
        this.activity = activity;
	}
	@Override
	public void run() {
		if(AppManager.isFirstUse(this.activity)) {
            Intent intent = new Intent(this.activity, GuideActivity.class);
            this.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.activity, WebActivity.class);
            this.activity.startActivity(intent);
        }

        // Android applies this transition only when it directly follows startActivity, hence its
        // place before finish.
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.hold);
        // Finishing removes the splash from the back stack so Back does not return to it.
        this.activity.finish();
	}

}
