// Stand-in for the Android support library's FragmentManager (not served here): holds the framework
// android.app.FragmentManager, which FragmentPagerAdapter uses.
package android.support.v4.app;

/**
 * Unlike the support library's abstract FragmentManager, this one only holds a framework manager
 * and has none of its methods.
 */
public class FragmentManager {

    private final android.app.FragmentManager mFragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    android.app.FragmentManager getFrameworkFragmentManager() {
        return mFragmentManager;
    }
}
