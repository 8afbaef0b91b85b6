/*
 * Toggles the selected flag of one TorrentFileItem when its row is clicked, unchecks the adapter's
 * select-all box when the item is deselected, and refreshes the list so the row checkbox shows the
 * new state.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 每一个torrent视频文件的点击回调
 * */
class TorrentFileClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    TorrentFileAdapter adapter = null;

    private TorrentFileItem item = null;

    public TorrentFileClickListener(TorrentFileAdapter adapter, TorrentFileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * check changed
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        item.selected = isChecked;
    }

    /**
     * item click
     */
    @Override
    public void onClick(View v) {
        item.selected = !item.selected;
        // Selecting an item never re-checks the select-all box, even when every item ends up
        // selected.
        if (!item.selected && adapter.allCheckBox != null) {
            adapter.allCheckBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }
}
