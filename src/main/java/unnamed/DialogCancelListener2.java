package unnamed;

import android.content.DialogInterface;

import com.brinedor.videoDownloadSimple.WebActivity;

public class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final WebActivity activity;

    public DialogCancelListener2(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
