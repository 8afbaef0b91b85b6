/*
 * Keeps one static reference to the activity last passed to setCurrentActivity; the torrent
 * dialogs and the adapter use it as their context, and it is null until set.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 持有当前所在的activty，用于保存顶部activity的引用
 * </pre>
 */
public class CurrentActivityHolder {

    private static List<Activity> activityStack = new ArrayList<Activity>();

    private static Activity currentActivity = null;

    public static void setCurrentActivity(Activity currentActivity) {
        CurrentActivityHolder.currentActivity = currentActivity;
    }

    public static Activity getCurrentActivity() {
        return CurrentActivityHolder.currentActivity;
    }
}
