/*
 * Reacts to the user closing the torrent wait dialog. It cancels the lookup task and drops the
 * manager's dialog reference so the next wait builds a new one. It then rolls the model out of
 * downloadingList, with onDownloadFailure to each listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.brinedor.videoDownloadSimple.MusicModel;

class WaitDialogDismissListener implements DialogInterface.OnDismissListener {
    final DownloadManager manager;
    private MusicModel model = null;
    private AsyncTask task = null;

    public WaitDialogDismissListener(DownloadManager manager, MusicModel model) {
        this.manager = manager;
        this.model = model;
        this.task = null;
    }

    public void setTask(AsyncTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The task is null when the dialog closes before setTask has run.
        if (this.task != null) {
            this.task.cancel(true);
        }
        manager.progressDialog = null;
        manager.downloadingList.remove(model);
        for (MusicDownloadListener l : manager.listeners) {
            l.onDownloadFailure(model);
        }
    }
}
