/*
 * Dialog button listener that closes its dialog and then asks the system for read and write
 * external storage permissions on behalf of SearchActivity.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.brinedor.videoDownloadSimple.SearchActivity;

public class StoragePermissionListener implements DialogInterface.OnClickListener {
    final SearchActivity activity;

    public StoragePermissionListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Request code 1 is what the activity's onRequestPermissionsResult receives for this
        // request.
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
