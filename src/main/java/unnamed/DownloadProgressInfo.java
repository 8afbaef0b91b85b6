package unnamed;

import com.brinedor.videoDownloadSimple.DownloadingAdapter;

/**
 * Snapshot of one download's progress tied to its adapter. The constructor only copies its five
 * arguments. Sizes are ints and speed is a float.
 */
public class DownloadProgressInfo {

    final DownloadingAdapter adapter;

    public int percent = 0;

    public int downloadSize = 0;

    public int totalSize = 0;

    public float speed = 0;

    public DownloadProgressInfo(DownloadingAdapter adapter, int percent, int downloadSize, int totalSize, float speed) {
        this.adapter = adapter;
        this.percent = percent;
        this.speed = speed;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

}
