/*
 * Receives the outcome of a torrent lookup started by DownloadManager.startDownload and closes the
 * wait dialog. It then either marks the download as running or rolls back the entry that
 * startDownload added to downloadingList.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

class BtDownloadCallback implements FileSelectionCallback {
    final DownloadManager manager;
    final MusicModel model;
    final Context context;

    BtDownloadCallback(DownloadManager manager, MusicModel model, Context context) {
        this.manager = manager;
        this.model = model;
        this.context = context;
    }

    @Override
    public void onFileSelected(MusicModel selectedModel, boolean filesLoaded, boolean downloadStarted) {
        // The hide is posted to the main thread, and it detaches the dialog's dismiss listener, so
        // closing the dialog here does not also run the user-cancel rollback.
        manager.dismissWaitDialog();
        if (filesLoaded && downloadStarted) {
            selectedModel.setNativeFileUrl(DownloadManager.DOWNLOAD_PATH);
            Toast.makeText(context, context.getString(R.string.tip_add_to_download), Toast.LENGTH_SHORT).show();
            model.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
            manager.sendNotification(model);
            manager.saveModel(model);
            manager.notifyDownloading(model);
        }
        else {
            manager.downloadingList.remove(model);
            for (MusicDownloadListener l : manager.listeners) {
                l.onDownloadFailure(model);
            }
        }
    }
}
