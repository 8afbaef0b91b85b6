/*
 * Pause/resume toggle for one row of the downloading list. A tap reads the music item's current
 * status and asks the adapter's download manager to pause a running download or to resume a
 * suspended or failed one. Other statuses are ignored. The list is refreshed only when the manager
 * reports success; otherwise a short toast explains the failure.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.DownloadingAdapter;
import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

public class DownloadButtonClickListener implements View.OnClickListener {

    final DownloadingAdapter adapter;

    private MusicModel music = null;

    public DownloadButtonClickListener(DownloadingAdapter adapter, MusicModel music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        MusicModel.MusicDownloadStatus status = music.getStatus();
        // Example: DOWNLOADING goes to pauseDownload, while SUSPEND or FAILURE goes to
        // resumeDownload.
        if (status == MusicModel.MusicDownloadStatus.DOWNLOADING) {
            boolean result = adapter.downloadManager.pauseDownload(music);
            if (result) {
                adapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(
                        adapter.getContext(), R.string.tip_pause_failed, Toast.LENGTH_SHORT
                ).show();
            }
        }
        else if (status == MusicModel.MusicDownloadStatus.SUSPEND || status == MusicModel.MusicDownloadStatus.FAILURE) {
            boolean result = adapter.downloadManager.resumeDownload(music);
            if (result) {
                adapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(
                        adapter.getContext(), R.string.tip_resume_failed, Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

}
