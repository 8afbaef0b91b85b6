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
    final BTListAdapter outer;

    private MusicModel music = null;

    public DownloadClickListener(BTListAdapter adapter, MusicModel data) {
        this.outer = adapter;
        this.music = data;
    }

    @Override
    public void onClick(View v) {
        Context context = outer.getContext();

        DownloadManager downloadManager = DownloadManager.getInstance(context);

        if (downloadManager.isNotInDownloadLists(music)) {
            downloadManager.startDownload(music, outer.fragment.getActivity());

            if (outer.fragment.listener != null) {
                outer.fragment.listener.onMusicDownload(music);
            }
        } else {
            Toast.makeText(outer.getContext(), outer.getContext().getString(R.string.tip_already_download), Toast.LENGTH_SHORT).show();
        }
    }
}
