/*
 * Dialog click handler that asks the adapter's DownloadManager to cancel the given model and
 * redraws the list only when cancelDownload returns true; every choice closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.brinedor.videoDownloadSimple.DownloadingAdapter;
import com.brinedor.videoDownloadSimple.MusicModel;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownloadingAdapter adapter;
    final MusicModel model;

    public DeleteConfirmListener(DownloadingAdapter adapter, MusicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the first option cancels and removes the download
        if (which == 0 && model != null) {
            // cancelDownload returns false when the model is no longer in downloadingList, so
            // nothing is redrawn then.
            if (adapter.downloadManager.cancelDownload(model)) {
                adapter.notifyDataSetChanged();
            }
        }
        dialog.dismiss();
    }
}
