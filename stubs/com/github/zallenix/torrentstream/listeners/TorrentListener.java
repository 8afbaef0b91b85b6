// Stand-in for TorrentStream-Android's TorrentListener (the app maker's version, each call carrying the torrent's url).
package com.github.zallenix.torrentstream.listeners;

import com.github.zallenix.torrentstream.StreamStatus;
import com.github.zallenix.torrentstream.Torrent;

public interface TorrentListener {

    void onStreamPrepared(Torrent torrent, String torrentUrl);

    void onStreamStarted(Torrent torrent, String torrentUrl);

    void onStreamError(Torrent torrent, Exception e, String torrentUrl);

    void onStreamReady(Torrent torrent, String torrentUrl);

    void onStreamProgress(Torrent torrent, StreamStatus status, String torrentUrl);

    void onStreamStopped(String torrentUrl);
}
