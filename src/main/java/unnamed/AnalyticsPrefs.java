package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * AnalyticsPrefs stores preferences related to analytics
 * (e.g. whether analytics has been launched).
 */
class AnalyticsPrefs {
    private final PrefsStore prefs;

    /**
     * Flags are kept in the "settings" shared preferences file.
     */
    public static AnalyticsPrefs fromContext(Context context) {
        SharedPrefsStore prefs = new SharedPrefsStore(context, "settings");
        return new AnalyticsPrefs(prefs);
    }

    AnalyticsPrefs(PrefsStore prefs) {
        this.prefs = prefs;
    }

    @SuppressLint("CommitPrefEdits")
    public void markAnalyticsLaunched() {
        prefs.save(prefs.edit()
                .putBoolean("analytics_launched", true));
    }

    @SuppressLint("CommitPrefEdits")
    public boolean hasLaunchedAnalytics() {
        // Reads false until markAnalyticsLaunched has saved the flag.
        return prefs.getPreferences().getBoolean("analytics_launched", false);
    }
}
