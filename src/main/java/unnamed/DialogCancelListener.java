/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button was pressed; the
 * held activity is not used in the handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.brinedor.videoDownloadSimple.SearchActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    final SearchActivity activity;

    public DialogCancelListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
