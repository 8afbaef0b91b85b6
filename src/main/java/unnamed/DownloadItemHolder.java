package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views so a recycled row skips the findViewById lookups.
 */
class DownloadItemHolder {
    final DownloadListAdapter adapter;

    public TextView titleView;//歌曲名称
    public TextView descView;//歌曲信息
    public ImageView iconView;

    DownloadItemHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
        titleView = null;
        descView = null;
        iconView = null;
    }
}
