/*
 * Adapts SearchActivity to the ActionBarDrawerToggle delegate so the toggle can draw its drawer
 * icon without an action bar of its own. The activity itself serves as the themed context, and
 * navigation is always reported as visible.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBarDrawerToggle;

import com.brinedor.videoDownloadSimple.SearchActivity;

public class ActionBarDelegate implements ActionBarDrawerToggle.Delegate{
	final SearchActivity activity;

    public ActionBarDelegate(SearchActivity activity) {
    	super();
        this.activity = activity;
    }
	
	@Override
	public Context getActionBarThemedContext() {
		return activity;
	}

	@Override
	public Drawable getThemeUpIndicator() {
		// No theme up-indicator is supplied, and both setter callbacks below ignore what the
		// toggle passes in.
		return null;
	}

	@Override
	public boolean isNavigationVisible() {
		return true;
	}

	@Override
	public void setActionBarDescription(@StringRes int contentDescRes) {
		
	}

	@Override
	public void setActionBarUpIndicator(Drawable upDrawable, @StringRes int contentDescRes) {
		
	}

}
