package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.brinedor.videoDownloadSimple.WebActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    final WebActivity activity;

    public PermissionRequestListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog before asking for storage read and write. Request code 1 identifies
        // this request in the permission result.
        dialog.cancel();
        //request permission
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
    }
}
