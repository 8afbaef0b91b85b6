/*
 * Starts a download of the one BT item bound to its row, or shows the already-downloaded tip when
 * DownloadManager already lists that item. After starting, it notifies the fragment's search
 * listener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

/**
 * 下载按钮点击
 *
 */
class DownloadClickListener implements View.OnClickListener {
    final BTListAdapter adapter;

    /**
     * The item this listener was created for; BTListAdapter makes a new listener on each bind.
     */
    private MusicModel music = null;

    public DownloadClickListener(BTListAdapter adapter, MusicModel data) {
        this.adapter = adapter;
        this.music = data;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.getContext();

        DownloadManager downloadManager = DownloadManager.getInstance(context);

        if (downloadManager.isNotInDownloadLists(music)) {
            downloadManager.startDownload(music, adapter.fragment.getActivity());

            if (adapter.fragment.listener != null) {
                adapter.fragment.listener.onMusicDownload(music);
            }
        } else {
            Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.tip_already_download), Toast.LENGTH_SHORT).show();
        }
    }
}
