/*
 * Caches the views of one torrent file row and is stored as the row's tag, so recycled rows skip
 * findViewById; the fields stay null until getView fills them.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 视频列表中每个视频item中的控件，用于避免Listview滑动中的
 * findViewById操作，提升效率
 * */
class FileViewHolder {
    final TorrentFileAdapter adapter;

    public TextView nameView;
    public TextView sizeView;
    public CheckBox checkBox;
    public View contentView;

    FileViewHolder(TorrentFileAdapter adapter) {
        this.adapter = adapter;
        this.nameView = null;
        this.sizeView = null;
        this.checkBox = null;
        this.contentView = null;
    }
}
