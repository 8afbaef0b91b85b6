package unnamed;

import android.util.Log;
import android.util.Pair;

import com.brinedor.http.RequestParams;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.github.zallenix.torrentstream.StreamStatus;
import com.github.zallenix.torrentstream.Torrent;
import com.github.zallenix.torrentstream.TorrentStream;
import com.github.zallenix.torrentstream.exceptions.TorrentInfoException;
import com.github.zallenix.torrentstream.listeners.TorrentListener;

/**
 * 最基本的Torrent下载监听
 * */
class BasicTorrentListener implements TorrentListener {
    TorrentDownloadManager manager = null;

    BasicTorrentListener(TorrentDownloadManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onStreamPrepared(Torrent torrent, String websiteUrl) {
        Log.v("TorrentDownloadManager", "onStreamPrepared: ");
        torrent.startDownload();
    }

    @Override
    public void onStreamStarted(Torrent torrent, String websiteUrl) {
        Log.v("TorrentDownloadManager", "onStreamStarted: ");
        Pair<MusicModel, TorrentStream> pair = (Pair<MusicModel, TorrentStream>) manager.tasks.get(websiteUrl);
        if (pair != null) {
            MusicModel mm = pair.first;
            if (manager.listener != null)
                manager.listener.onDownloadStart(mm);
        }
    }

    @Override
    public void onStreamError(Torrent torrent, Exception e, String websiteUrl) {
        Pair<MusicModel, TorrentStream> pair = (Pair<MusicModel, TorrentStream>) manager.tasks.get(websiteUrl);
        if (pair != null) {
            MusicModel mm = pair.first;
            if (mm != null) {
                if (e instanceof TorrentInfoException) {
                    RequestParams params = new RequestParams();
                    params.put("id", mm.getMid());
                    new RequestSender().send(ApiUrls.pushErrorUrl, params, new JsonResponseHandler());
                }
                if (manager.listener != null)
                    manager.listener.onDownloadFailure(mm);
            }
        }
    }

    @Override
    public void onStreamStopped(String websiteUrl) {
        Log.v("TorrentDownloadManager", "onStreamStopped: " + websiteUrl);
    }

    @Override
    public void onStreamReady(Torrent torrent, String websiteUrl) {
        Log.v("TorrentDownloadManager", "onStreamReady: ");
        Pair<MusicModel, TorrentStream> pair = (Pair<MusicModel, TorrentStream>) manager.tasks.get(websiteUrl);
        if (pair != null) {
            MusicModel mm = pair.first;
            mm.setStatus(MusicModel.MusicDownloadStatus.SUCCESS);
            mm.setNativeFileUrl(torrent.getSaveLocation().getAbsolutePath());
        }
    }

    @Override
    public void onStreamProgress(Torrent torrent, StreamStatus streamStatus, String websiteUrl) {
        Log.v("TorrentDownloadManager", "onStreamProgress: "
                    + (float) (streamStatus.bufferProgress / 100.0)
                    + " ,process: " + streamStatus.progress
                    + " ,downloadSpeed: " + streamStatus.downloadSpeed / 1000.0f
                    + " ,bytesWritten: " + streamStatus.bytesWritten + " ,totalSize: " + streamStatus.totalSize);

        MusicModel currentModel = null;
        Pair<MusicModel, TorrentStream> pair = (Pair<MusicModel, TorrentStream>) manager.tasks.get(websiteUrl);
        if (pair != null)
            currentModel = pair.first;
        if (currentModel != null) {
            if (streamStatus.progress < 99.9) {
                // 进度回调
                if (manager.listener != null)
                    manager.listener.onDownloadProgress(currentModel
                            , (float) (streamStatus.progress / 100.0)
                            , (int) streamStatus.bytesWritten
                            , (int) streamStatus.totalSize
                            , streamStatus.downloadSpeed / 1024.0f);
            }
            if (streamStatus.progress >= 99.9) {
                String path = currentModel.getNativeFileUrl();
                if (path == null || path.length() < 1) {
                    path = torrent.getSaveLocation().getAbsolutePath();
                    if (path != null && path.length() > 0) {
                        currentModel.setNativeFileUrl(path);
                    }
                }
                // 完成回调
                if (manager.listener != null)
                    manager.listener.onDownloadComplete(currentModel, currentModel.getNativeFileUrl());
            }
        }
    }
}
