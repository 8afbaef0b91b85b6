package unnamed;

import android.view.View;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.WebActivity;

import downloader.download.youtube.tubemate.facebook.R;

/**
 * Starts the download for one row's item and closes the popup.
 */
class DownloadItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    private MusicModel music = null;

    public DownloadItemClickListener(DownloadListAdapter adapter, MusicModel music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View view) {
        // Any earlier interstitial is destroyed before a new one replaces it, so only one is held
        // at a time.
        if (WebActivity.getInterstitialAd(adapter.activity)!=null) {
            WebActivity.getInterstitialAd(adapter.activity).destroy();
            WebActivity.setInterstitialAd(adapter.activity, null);
        }
        WebActivity.setInterstitialAd(adapter.activity, new InterstitialAd());
        WebActivity.getInterstitialAd(adapter.activity).load(adapter.activity, AppManager.getInstance().getStringValue("FBID_WEBACTIVITY_INTERSTIAL_AD_ID"), true);

        WebActivity.getSearchPopup(adapter.activity).dismiss();
        DownloadManager downloadManager = DownloadManager.getInstance(adapter.getContext());
        // An item already in the download lists only gets a toast. The badge count is refreshed
        // only when startDownload reports success.
        if (downloadManager.isNotInDownloadLists(music)) {
            if (downloadManager.startDownload(music, adapter.getContext())) {
                adapter.activity.updateDownloadCount();
            }
        } else {
            Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.tip_already_download), Toast.LENGTH_SHORT).show();
        }
    }
}
