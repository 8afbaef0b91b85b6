/*
 * Runnable that shows a result count on SearchActivity's badge, pulsing it when the number changes
 * and hiding it when there is nothing to show.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brinedor.videoDownloadSimple.SearchActivity;

public class SearchCountUpdater implements Runnable {
    final SearchActivity activity;
    final int count;

    public SearchCountUpdater(SearchActivity activity,int count) {
    	super();
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // Zero or negative counts hide the badge with INVISIBLE, so it keeps its layout space.
        if(count > 0) {
            // pulse the badge only when the shown number changes
            if(!String.valueOf(count).equals(SearchActivity.getCountBadge(activity).getText())) {
                // Grows the badge from 1x to 1.5x about its centre over 300 ms; with badge "3" and
                // count 4 it pulses, with count 3 again it does not.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                SearchActivity.getCountBadge(activity).startAnimation(scaleAnimation);
            }

            SearchActivity.getCountBadge(activity).setText(String.valueOf(count));
            SearchActivity.getCountBadge(activity).setVisibility(View.VISIBLE);
        } else {
            SearchActivity.getCountBadge(activity).setVisibility(View.INVISIBLE);
        }
    }
}
