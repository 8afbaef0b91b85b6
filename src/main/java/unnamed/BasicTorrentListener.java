/*
 * Receives torrent stream lifecycle callbacks and turns them into download events for the
 * MusicModel registered in manager.tasks under the same torrent URL. Each callback looks up the
 * (MusicModel, TorrentStream) pair by torrentUrl, so a task must be put into that map before its
 * stream starts; otherwise start, progress and failure events are dropped. Preparation starts the
 * download, start and progress go to manager.listener, and errors report a failure. An error also
 * posts the music id to the error endpoint when it is a TorrentInfoException.
 */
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
    /**
     * Owner of the shared tasks map and of the optional listener, both read on every callback.
     */
    TorrentDownloadManager manager = null;

    BasicTorrentListener(TorrentDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStreamPrepared(Torrent torrent, String torrentUrl) {
        Log.v("TorrentDownloadManager", "onStreamPrepared: ");
        // Begins the download as soon as the stream reports that it is prepared.
        torrent.startDownload();
    }

    @Override
    public void onStreamStarted(Torrent torrent, String torrentUrl) {
        Log.v("TorrentDownloadManager", "onStreamStarted: ");
        Pair<MusicModel, TorrentStream> pair = manager.tasks.get(torrentUrl);
        if (pair != null) {
            MusicModel music = pair.first;
            if (manager.listener != null)
                manager.listener.onDownloadStart(music);
        }
    }

    @Override
    public void onStreamError(Torrent torrent, Exception e, String torrentUrl) {
        // Errors for URLs with no registered task, or whose task has a null model, are ignored.
        Pair<MusicModel, TorrentStream> pair = manager.tasks.get(torrentUrl);
        if (pair != null) {
            MusicModel music = pair.first;
            if (music != null) {
                // Only a metadata failure is sent to the server, keyed by the music id; other
                // exceptions only reach the listener's failure callback.
                if (e instanceof TorrentInfoException) {
                    RequestParams params = new RequestParams();
                    params.put("id", music.getMid());
                    new RequestSender().send(ApiUrls.pushErrorUrl, params, new JsonResponseHandler());
                }
                if (manager.listener != null)
                    manager.listener.onDownloadFailure(music);
            }
        }
    }

    @Override
    public void onStreamStopped(String torrentUrl) {
        Log.v("TorrentDownloadManager", "onStreamStopped: " + torrentUrl);
    }

    @Override
    public void onStreamReady(Torrent torrent, String torrentUrl) {
        Log.v("TorrentDownloadManager", "onStreamReady: ");
        Pair<MusicModel, TorrentStream> pair = manager.tasks.get(torrentUrl);
        if (pair != null) {
            MusicModel music = pair.first;
            // Marks the model as downloaded and stores the absolute save location, so the
            // completion branch of onStreamProgress can reuse it.
            music.setStatus(MusicModel.MusicDownloadStatus.SUCCESS);
            music.setNativeFileUrl(torrent.getSaveLocation().getAbsolutePath());
        }
    }

    @Override
    public void onStreamProgress(Torrent torrent, StreamStatus streamStatus, String torrentUrl) {
        // The logged buffer progress is scaled to 0-1 and the speed is divided by 1000, while the
        // listener receives speed divided by 1024.
        Log.v("TorrentDownloadManager", "onStreamProgress: "
                    + (float) (streamStatus.bufferProgress / 100.0)
                    + " ,process: " + streamStatus.progress
                    + " ,downloadSpeed: " + streamStatus.downloadSpeed / 1000.0f
                    + " ,bytesWritten: " + streamStatus.bytesWritten + " ,totalSize: " + streamStatus.totalSize);

        MusicModel currentModel = null;
        Pair<MusicModel, TorrentStream> pair = manager.tasks.get(torrentUrl);
        if (pair != null)
            currentModel = pair.first;
        if (currentModel != null) {
            // progress is a percentage from 0 to 100; below 99.9 it is forwarded as a fraction,
            // e.g. 45.0 becomes 0.45, and a downloadSpeed of 2048 becomes 2.0.
            if (streamStatus.progress < 99.9) {
                // 进度回调
                if (manager.listener != null)
                    manager.listener.onDownloadProgress(currentModel
                            , (float) (streamStatus.progress / 100.0)
                            , (int) streamStatus.bytesWritten
                            , (int) streamStatus.totalSize
                            , streamStatus.downloadSpeed / 1024.0f);
            }
            // At 99.9 or above the download counts as complete, and completion is reported on
            // every progress update that reaches this value.
            if (streamStatus.progress >= 99.9) {
                String path = currentModel.getNativeFileUrl();
                // Falls back to the torrent save location only when onStreamReady has not stored a
                // path yet, so the completion callback gets a path whenever one is available.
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
