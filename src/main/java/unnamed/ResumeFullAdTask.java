package unnamed;

import android.content.Intent;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;
import com.brinedor.videoDownloadSimple.WebActivity;

public class ResumeFullAdTask implements Runnable {
    final WebActivity activity;

    public ResumeFullAdTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens the full ad only when one is ready; otherwise fullAdPending is left unchanged.
        if (AppManager.getInstance().getFullAd() != null) {
            Intent intent = new Intent(activity, LaunchFullAdActivity.class);
            intent.putExtra("EXTRA_FULL_AD_FROM_SOURCE", "WebActivity");
            intent.putExtra("EXTRA_FULL_AD_INFO", "WEBACTIVITY_ONRESUME_SHOW_FULL_AD");
            activity.startActivity(intent);

            // Cleared only after the full-ad screen has been started.
            activity.fullAdPending = false;
        }
    }
}
