package unnamed;

import android.view.View;

import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * Click handler that closes the activity's search popup.
 */
public class DialogDismissListener implements View.OnClickListener {
    final WebActivity activity;

    public DialogDismissListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.getSearchPopup(activity).dismiss();
    }
}
