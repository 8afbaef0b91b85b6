package unnamed;

import android.content.DialogInterface;

import com.brinedor.videoDownloadSimple.WebActivity;

public class WebDialogCancelListener implements DialogInterface.OnClickListener {
    final WebActivity activity;

    public WebDialogCancelListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever button was pressed, it only cancels the dialog.
        dialog.cancel();
    }
}
