package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * Runnable that shows the download count on the badge, or hides the badge when the count is zero
 * or below.
 */
public class CounterBadgeUpdater implements Runnable {
    final WebActivity activity;
    final int count;

    public CounterBadgeUpdater(WebActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run () {
        if (count > 0) {
            // Pulses only when the shown number changes, e.g. from 2 to 3, and not when 3 is set
            // again.
            if (!String.valueOf(count).equals(WebActivity.getDownloadCountText(activity).getText())) {
                // Grows to 1.5x around the badge centre over 300 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                WebActivity.getDownloadCountText(activity).startAnimation(scaleAnimation);
            }
            WebActivity.getDownloadCountText(activity).setText(String.valueOf(count));
            WebActivity.getDownloadCountText(activity).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the badge keeps its space in the layout.
            WebActivity.getDownloadCountText(activity).setVisibility(View.INVISIBLE);
        }
    }
}
