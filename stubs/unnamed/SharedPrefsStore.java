// Stand-in for Fabric's preference store: one named SharedPreferences file.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPrefsStore implements PrefsStore {
    private final SharedPreferences preferences;

    SharedPrefsStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    public boolean save(SharedPreferences.Editor editor) {
        return editor.commit();
    }
}
