/*
 * Process-wide singleton that runs torrent downloads for music models, keyed by each model's
 * download URL in a map of model and TorrentStream pairs. startDownload reuses a known stream or
 * creates one that saves to the model's local path. It then streams the file indexes stored as a
 * comma-separated list in the "MUSICMODEL" preferences. suspendDownload and stopDownload stop a
 * known stream. startDownloadTo builds a stream for a chosen folder and hands the loading to a
 * TorrentFileLoader task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Pair;

import com.flurry.android.FlurryAgent;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.MusicModel.MusicDownloadStatus;
import com.github.zallenix.torrentstream.TorrentOptions;
import com.github.zallenix.torrentstream.TorrentStream;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TorrentDownloadManager {

    MusicDownloadListener listener = null;
    /**
     * Keyed by download URL, so models sharing a URL share an entry; entries are added only by the
     * new-stream branch of startDownload.
     */
    Map<String, Pair<MusicModel, TorrentStream>> tasks = new HashMap<>();

    private static TorrentDownloadManager instance = null;

    private TorrentDownloadManager() {
        super();
    }

    public static TorrentDownloadManager getInstance() {
        // The outer test skips the lock once an instance exists; the inner test stops two threads
        // that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (TorrentDownloadManager.class) {
                if (instance == null) {
                    instance = new TorrentDownloadManager();
                }
            }
        }

        return instance;
    }

    public void setListener(MusicDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for an unknown URL or a stream that is not streaming, and unlike
     * suspendDownload it leaves the model's status as it was.
     */
    public void stopDownload(MusicModel music) {
        Pair<MusicModel, TorrentStream> task = tasks.get(music.getDownloadUrl());
        if (task != null) {
            TorrentStream stream = task.second;
            if (stream.isStreaming()) {
                stream.stopStream();
            }
        }
    }

    // 开始下载
    public boolean startDownload(MusicModel music) {
        boolean isSucceed = false;
        Pair<MusicModel, TorrentStream> task = tasks.get(music.getDownloadUrl());
        if (task != null) {
            TorrentStream stream = task.second;
            if (stream != null) {
                // The status is set before the stream restarts, and only when a stream is present.
                music.setStatus(MusicDownloadStatus.DOWNLOADING);

                // indexes of the files to fetch, stored as a comma separated list
                SharedPreferences prefs = CurrentActivityHolder.getCurrentActivity().getSharedPreferences(
                        "MUSICMODEL", Context.MODE_PRIVATE);
                // Missing entry yields "-1", which splits into {-1}, the same array
                // startDownloadTo passes as downloadAll; "0,2" becomes {0, 2}, and a non-numeric
                // part throws NumberFormatException out of this method.
                String filesToDownload = prefs.getString(music.getDownloadUrl(), "-1");
                String[] filesStrings = filesToDownload.split(",");
                int[] filesToDownloadInts = new int[filesStrings.length];
                for (int i = 0; i < filesStrings.length; i++) {
                    filesToDownloadInts[i] = Integer.valueOf(filesStrings[i]);
                }

                stream.startStream(music.getDownloadUrl(), filesToDownloadInts);
                isSucceed = true;
            }
        } else {
            // The model's native path is the save location, and files are kept when the stream
            // stops, so a later resume finds them.
            TorrentOptions options = new TorrentOptions.Builder().saveLocation(
                    new File(music.getNativeFileUrl())).removeFilesAfterStop(false).build();

            TorrentStream stream = TorrentStream.init(options);
            // The listener receives this manager, so stream events can reach it.
            stream.addListener(new BasicTorrentListener(this));

            SharedPreferences prefs = CurrentActivityHolder.getCurrentActivity().getSharedPreferences(
                    "MUSICMODEL", Context.MODE_PRIVATE);
            String filesToDownload = prefs.getString(music.getDownloadUrl(), "-1");
            String[] filesStrings = filesToDownload.split(",");
            int[] filesToDownloadInts = new int[filesStrings.length];
            for (int i = 0; i < filesStrings.length; i++) {
                filesToDownloadInts[i] = Integer.valueOf(filesStrings[i]);
            }

            // The start event goes to both Flurry and the app's EventTracker, only when a new
            // stream is created.
            stream.startStream(music.getDownloadUrl(), filesToDownloadInts);
            Map<String, String> params = new HashMap<String, String>();
            params.put("BT", "下载开始");
            FlurryAgent.logEvent("下载页->BT下载", params);
            EventTracker.getInstance().track(new AnalyticsEvent("下载页->BT下载").putAttribute("名称", "下载开始"));

            // Stored after starting, so later start, suspend and stop calls for this URL reuse
            // this stream.
            tasks.put(music.getDownloadUrl(), Pair.create(music, stream));
            isSucceed = true;
        }

        // False only when a known entry holds a null stream.
        return isSucceed;
    }

    // 暂停下载
    public boolean suspendDownload(MusicModel music) {
        boolean isSucceed = false;
        Pair<MusicModel, TorrentStream> task = tasks.get(music.getDownloadUrl());
        if (task != null) {
            TorrentStream stream = task.second;
            if (stream != null) {
                // The status changes only when a stream exists, matching the return value.
                music.setStatus(MusicDownloadStatus.SUSPEND);
                stream.stopStream();
                isSucceed = true;
            }
        }

        return isSucceed;
    }

    public AsyncTask startDownloadTo(MusicModel music, String destPath, FileSelectionCallback callback) {
        Pair<MusicModel, TorrentStream> task = tasks.get(music.getDownloadUrl());
        if (task != null) {
            TorrentStream stream = task.second;
            if (stream != null) {
                // A single -1 asks for the whole torrent, ignoring any stored selection.
                int[] downloadAll = new int[]{-1};
                stream.startStream(music.getDownloadUrl(), downloadAll);
                // Returns null when an existing stream is reused, so callers must expect no task.
                return null;
            }
        }

        // This stream saves to the given folder and is not put in the map, so the other methods do
        // not see it.
        TorrentOptions options = new TorrentOptions.Builder().saveLocation(
                new File(destPath)).removeFilesAfterStop(false).build();

        TorrentStream stream = TorrentStream.init(options);
        stream.addListener(new FlurryTorrentListener(this));
        TorrentFileLoader loader = new TorrentFileLoader(this, stream, music, callback);
        // The loader runs on the shared thread pool with the download URL as its only parameter
        // and gets the selection callback.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, music.getDownloadUrl());
        return loader;
    }

}
