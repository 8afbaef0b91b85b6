// Stand-in for TorrentStream-Android's TorrentOptions: where a stream saves its files.
package com.github.zallenix.torrentstream;

import java.io.File;

public class TorrentOptions {

    File saveLocation = null;
    boolean removeFilesAfterStop = false;

    /**
     * Holds two of the library's options.
     */
    public static class Builder {

        private final TorrentOptions options = new TorrentOptions();

        public Builder saveLocation(File saveLocation) {
            options.saveLocation = saveLocation;
            return this;
        }

        public Builder removeFilesAfterStop(boolean remove) {
            options.removeFilesAfterStop = remove;
            return this;
        }

        public TorrentOptions build() {
            return options;
        }
    }
}
