// Stand-in for TorrentStream-Android's TorrentInfoException: the torrent's metadata could not be had.
package com.github.zallenix.torrentstream.exceptions;

public class TorrentInfoException extends Exception {

    public TorrentInfoException(Throwable cause) {
        super(cause);
    }
}
