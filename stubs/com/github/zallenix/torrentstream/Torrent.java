// Stand-in for TorrentStream-Android's Torrent: one run of a stream, fetching the chosen files from the web seed.
package com.github.zallenix.torrentstream;

import com.frostwire.jlibtorrent.FileStorage;
import com.frostwire.jlibtorrent.TorrentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

public class Torrent {

    final String url;
    private final TorrentStream stream;
    private final File saveLocation;
    private final int[] fileIndices;
    volatile TorrentInfo info = null;
    volatile boolean stopped = false;

    Torrent(TorrentStream stream, String url, File saveLocation, int[] fileIndices) {
        this.stream = stream;
        this.url = url;
        this.saveLocation = saveLocation;
        this.fileIndices = fileIndices;
    }

    public void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer();
            }
        }).start();
    }

    public File getSaveLocation() {
        return new File(saveLocation, info.name());
    }

    private void transfer() {
        FileStorage files = info.files();
        int[] chosen = fileIndices;
        if (chosen[0] == -1) {
            chosen = new int[files.numFiles()];
            for (int i = 0; i < chosen.length; i++)
                chosen[i] = i;
        }
        long total = 0;
        for (int index : chosen)
            total += files.fileSize(index);

        stream.post(this, TorrentStream.STARTED, null, null);
        long startTime = System.currentTimeMillis();
        long written = 0;
        byte[] buffer = new byte[64 * 1024];
        try {
            for (int index : chosen) {
                if (stopped)
                    return;
                File file = new File(saveLocation, files.filePath(index));
                file.getParentFile().mkdirs();
                // Data comes only from the first web seed, over HTTP, where the library's Torrent
                // downloads pieces from peers through libtorrent.
                InputStream in = new URL(webSeedUrl(files.filePath(index))).openStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    int read;
                    while (!stopped && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                        if (written < total)
                            stream.post(this, TorrentStream.PROGRESS, status(written, total, startTime), null);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            stream.post(this, TorrentStream.READY, null, null);
            stream.post(this, TorrentStream.PROGRESS, status(total, total, startTime), null);
        } catch (IOException e) {
            stream.post(this, TorrentStream.ERROR, null, e);
        }
    }

    private static StreamStatus status(long written, long total, long startTime) {
        float progress = written * 100f / total;
        int speed = (int) (written * 1000 / Math.max(1, System.currentTimeMillis() - startTime));
        return new StreamStatus(progress, (int) progress, speed, written, total);
    }

    // BEP 19: a single-file torrent's seed may be the file itself; else the file's path goes under the seed
    private String webSeedUrl(String path) throws IOException {
        if (info.webSeeds().isEmpty())
            throw new IOException("the torrent has no web seed");
        String seed = info.webSeeds().get(0);
        if (!seed.endsWith("/") && path.equals(info.name()))
            return seed;
        StringBuilder url = new StringBuilder(seed.endsWith("/") ? seed : seed + "/");
        for (String part : path.split("/"))
            url.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20")).append('/');
        return url.substring(0, url.length() - 1);
    }
}
