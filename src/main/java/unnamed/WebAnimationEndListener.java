/*
 * Animation listener for WebActivity that hides the navigation container once the animation ends;
 * start and repeat are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.brinedor.videoDownloadSimple.WebActivity;

public class WebAnimationEndListener implements Animation.AnimationListener {
    final WebActivity activity;

    public WebAnimationEndListener(WebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the container's layout space.
        WebActivity.getNaviContainer(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
