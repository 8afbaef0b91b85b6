/*
 * Handles torrent stream callbacks the same way BasicTorrentListener does: it looks up the
 * (MusicModel, TorrentStream) pair registered in manager.tasks by torrent URL and forwards start,
 * progress, completion and failure to manager.listener. It also records analytics. Each error and
 * each completion report sends one event to FlurryAgent and one to EventTracker, both under the
 * same event name with a failure or a success value. Here progress and completion are the two arms
 * of a single if/else.
 */
package unnamed;

import android.util.Log;
import android.util.Pair;

import com.flurry.android.FlurryAgent;
import com.brinedor.http.RequestParams;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.github.zallenix.torrentstream.StreamStatus;
import com.github.zallenix.torrentstream.Torrent;
import com.github.zallenix.torrentstream.TorrentStream;
import com.github.zallenix.torrentstream.exceptions.TorrentInfoException;
import com.github.zallenix.torrentstream.listeners.TorrentListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 带flurry events统计的TorrentListener
 * */
class FlurryTorrentListener implements TorrentListener {
    /**
     * Source of the tasks map and the listener consulted on every callback.
     */
    TorrentDownloadManager manager = null;

    FlurryTorrentListener(TorrentDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStreamPrepared(Torrent torrent, String torrentUrl) {
        Log.v("TorrentDownloadManager", "onStreamPrepared: ");
        // Starts downloading as soon as the stream is prepared.
        torrent.startDownload();
    }

    @Override
    public void onStreamStarted(Torrent torrent, String torrentUrl) {
        Log.v("TorrentDownloadManager", "onStreamStarted: ");
        // Callbacks for URLs not in manager.tasks are ignored, so the adapter must register the
        // task before it starts the stream.
        Pair<MusicModel, TorrentStream> pair = manager.tasks.get(torrentUrl);
        if (pair != null) {
            MusicModel music = pair.first;
            if (manager.listener != null)
                manager.listener.onDownloadStart(music);
        }
    }

    @Override
    public void onStreamError(Torrent torrent, Exception e, String torrentUrl) {
        Pair<MusicModel, TorrentStream> pair = manager.tasks.get(torrentUrl);
        if (pair != null) {
            MusicModel music = pair.first;
            if (music != null) {
                // A metadata read failure also notifies the server, using the music id.
                if (e instanceof TorrentInfoException) {
                    RequestParams params = new RequestParams();
                    params.put("id", music.getMid());
                    new RequestSender().send(ApiUrls.pushErrorUrl, params, new JsonResponseHandler());
                }
                if (manager.listener != null)
                    manager.listener.onDownloadFailure(music);
            }
        }

        // 上传下载失败的统计事件
        Map<String, String> eventParams = new HashMap<String, String>();
        // Failure analytics are sent even when no task is registered for the URL, because this
        // block sits outside the lookup.
        eventParams.put("BT", "下载失败");
        FlurryAgent.logEvent("下载页->BT下载", eventParams);

        // The same failure is also tracked through EventTracker, with a matching event name and
        // attribute.
        AnalyticsEvent event = new AnalyticsEvent("下载页->BT下载");
        event.putAttribute("名称", "下载失败");
        EventTracker.getInstance().track(event);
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
            music.setStatus(MusicModel.MusicDownloadStatus.SUCCESS);

            // Storing the save location here lets the completion branch skip its fallback.
            music.setNativeFileUrl(torrent.getSaveLocation().getAbsolutePath());
        }
    }

    @Override
    public void onStreamProgress(Torrent torrent, StreamStatus streamStatus, String torrentUrl) {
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
            // progress is on a 0-100 scale, e.g. 37.5 is forwarded as 0.375, and a downloadSpeed
            // of 2048 is forwarded as 2.0.
            if (streamStatus.progress < 99.9) {
                // 进度回调
                if (manager.listener != null)
                    manager.listener.onDownloadProgress(currentModel
                            , (float) (streamStatus.progress / 100.0)
                            , (int) streamStatus.bytesWritten
                            , (int) streamStatus.totalSize
                            , streamStatus.downloadSpeed / 1024.0f);
            } else if (streamStatus.progress >= 99.9) {
                String path = currentModel.getNativeFileUrl();
                // Uses the torrent save location only when no path was stored by onStreamReady.
                if (path == null || path.length() < 1) {
                    path = torrent.getSaveLocation().getAbsolutePath();
                    if (path != null && path.length() > 0) {
                        currentModel.setNativeFileUrl(path);
                    }
                }

                // 上传下载成功的统计事件
                Map<String, String> eventParams = new HashMap<String, String>();
                // Success analytics fire on every progress update at or above 99.9, not only on
                // the first one.
                eventParams.put("BT", "下载成功");
                FlurryAgent.logEvent("下载页->BT下载", eventParams);

                AnalyticsEvent event = new AnalyticsEvent("下载页->BT下载");
                event.putAttribute("名称", "下载成功");
                EventTracker.getInstance().track(event);

                // 完成回调
                if (manager.listener != null)
                    manager.listener.onDownloadComplete(currentModel, currentModel.getNativeFileUrl());
            }
        }
    }
}
