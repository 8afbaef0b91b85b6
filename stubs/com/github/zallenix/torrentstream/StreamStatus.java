// Stand-in for TorrentStream-Android's StreamStatus (with the app maker's bytesWritten/totalSize).
package com.github.zallenix.torrentstream;

public class StreamStatus {

    public final float progress;
    public final int bufferProgress;
    public final int downloadSpeed;
    public final long bytesWritten;
    public final long totalSize;

    StreamStatus(float progress, int bufferProgress, int downloadSpeed, long bytesWritten, long totalSize) {
        this.progress = progress;
        this.bufferProgress = bufferProgress;
        this.downloadSpeed = downloadSpeed;
        this.bytesWritten = bytesWritten;
        this.totalSize = totalSize;
    }
}
