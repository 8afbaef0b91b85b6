// Stand-in for the Android support library's ActionBarDrawerToggle (not served here): only its Delegate
// interface, which the app implements.
package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;

public class ActionBarDrawerToggle {

    public interface Delegate {

        void setActionBarUpIndicator(Drawable upDrawable, @StringRes int contentDescRes);

        void setActionBarDescription(@StringRes int contentDescRes);

        Drawable getThemeUpIndicator();

        Context getActionBarThemedContext();

        boolean isNavigationVisible();
    }
}
