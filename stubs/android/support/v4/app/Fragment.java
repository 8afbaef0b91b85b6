// Stand-in for the Android support library's Fragment (not served here): a framework android.app.Fragment,
// whose lifecycle (onAttach, onCreate, onCreateView, onActivityCreated, ...) the app's fragments override.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one is a framework Fragment.
 */
public class Fragment extends android.app.Fragment {

    public Fragment() {
    }
}
