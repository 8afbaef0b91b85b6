package unnamed;

import android.view.View;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.WebActivity;

import downloader.download.youtube.tubemate.facebook.R;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    private MusicModel music = null;

    public DownloadItemClickListener(DownloadListAdapter adapter, MusicModel music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View view) {
        if (WebActivity.getDownloader(adapter.activity)!=null) {
            WebActivity.getDownloader(adapter.activity).destroy();
            WebActivity.setDownloader(adapter.activity, null);
        }
        WebActivity.setDownloader(adapter.activity, new InterstitialAd());
        WebActivity.getDownloader(adapter.activity).load(adapter.activity, AppManager.getInstance().getStringValue("FBID_WEBACTIVITY_INTERSTIAL_AD_ID"), true);

        WebActivity.getSearchPopup(adapter.activity).dismiss();
        DownloadManager downloadManager = DownloadManager.getInstance(adapter.getContext());
        if (downloadManager.isNotInDownloadLists(music)) {
            if (downloadManager.startDownload(music, adapter.getContext())) {
                adapter.activity.updateDownloadCount();
            }
        } else {
            Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.tip_already_download), Toast.LENGTH_SHORT).show();
        }
    }
}
