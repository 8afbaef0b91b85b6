package unnamed;

import com.brinedor.videoDownloadSimple.DownloadingAdapter;

public class DownloadProgressInfo {

    final DownloadingAdapter adapter;

    public int downloaded = 0;

    public int position = 0;

    public int total = 0;

    public float ratio = 0;

    public DownloadProgressInfo(DownloadingAdapter adapter, int downloaded, int pos, int total, float ratio) {
        this.adapter = adapter;
        this.downloaded = downloaded;
        this.ratio = ratio;
        this.position = pos;
        this.total = total;
    }

}
