// Stand-in for TorrentStream-Android's TorrentStream (the app maker's version): reads the .torrent and fetches the
// chosen files from its web seed (url-list) over HTTP instead of running libtorrent; calls back on the main looper.
package com.github.zallenix.torrentstream;

import android.os.Handler;
import android.os.Looper;

import com.github.zallenix.torrentstream.exceptions.TorrentInfoException;
import com.github.zallenix.torrentstream.listeners.TorrentListener;
import com.github.zallenix.torrentstream.utils.FileUtils;
import com.frostwire.jlibtorrent.TorrentInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TorrentStream {

    static final int PREPARED = 0, STARTED = 1, PROGRESS = 2, READY = 3, ERROR = 4;

    private final TorrentOptions options;
    private final List<TorrentListener> listeners = new ArrayList<TorrentListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Torrent currentTorrent = null;
    private String url = null;

    private TorrentStream(TorrentOptions options) {
        this.options = options;
    }

    public static TorrentStream init(TorrentOptions options) {
        return new TorrentStream(options);
    }

    public void addListener(TorrentListener listener) {
        listeners.add(listener);
    }

    public boolean isStreaming() {
        return currentTorrent != null;
    }

    public void startStream(final String url, int[] fileIndices) {
        if (isStreaming())
            stopStream();
        final Torrent torrent = new Torrent(this, url, options.saveLocation, fileIndices);
        currentTorrent = torrent;
        this.url = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    torrent.info = getTorrentInfo(url);
                    post(torrent, PREPARED, null, null);
                } catch (TorrentInfoException e) {
                    post(torrent, ERROR, null, e);
                }
            }
        }).start();
    }

    public void stopStream() {
        Torrent torrent = currentTorrent;
        currentTorrent = null;
        if (torrent != null) {
            torrent.stopped = true;
            if (options.removeFilesAfterStop && torrent.info != null)
                FileUtils.recursiveDelete(torrent.getSaveLocation());
        }
        final String stoppedUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (TorrentListener listener : listeners)
                    listener.onStreamStopped(stoppedUrl);
            }
        });
    }

    /**
     * Reads the .torrent at an http(s) or file URL, or a file path; a magnet link has no metadata offline.
     */
    public TorrentInfo getTorrentInfo(String url) throws TorrentInfoException {
        try {
            // A magnet link fails here, while the library fetches its metadata from peers.
            InputStream in = url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream();
            return new TorrentInfo(FileUtils.load(in));
        } catch (Exception e) {
            throw new TorrentInfoException(e);
        }
    }

    // delivers an event of a run on the main looper, unless the run was stopped or replaced since
    void post(final Torrent torrent, final int event, final StreamStatus status, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (torrent != currentTorrent)
                    return;
                if (event == ERROR || (event == PROGRESS && status.bytesWritten == status.totalSize))
                    currentTorrent = null;
                for (TorrentListener listener : listeners) {
                    switch (event) {
                        case PREPARED:
                            listener.onStreamPrepared(torrent, torrent.url);
                            break;
                        case STARTED:
                            listener.onStreamStarted(torrent, torrent.url);
                            break;
                        case PROGRESS:
                            listener.onStreamProgress(torrent, status, torrent.url);
                            break;
                        case READY:
                            listener.onStreamReady(torrent, torrent.url);
                            break;
                        default:
                            listener.onStreamError(torrent, error, torrent.url);
                    }
                }
            }
        });
    }
}
