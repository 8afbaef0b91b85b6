// Stand-in for the Android support library's AppCompatActivity (not served here): a plain framework Activity
// that also hands out the framework FragmentManager wrapped as the support one.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private FragmentManager mSupportFragmentManager = null;

    public FragmentManager getSupportFragmentManager() {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }
}
