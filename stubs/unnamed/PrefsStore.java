// Stand-in for Fabric's preference store type.
package unnamed;

import android.content.SharedPreferences;

interface PrefsStore {
    SharedPreferences getPreferences();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
