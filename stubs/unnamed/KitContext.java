// Stand-in for Fabric's kit context: a kit keeps its files in its own folder under the app's files folder.
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

class KitContext extends ContextWrapper {
    private final String path;

    KitContext(Context base, String identifier, String path) {
        super(base);
        this.path = path;
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), path);
    }
}
