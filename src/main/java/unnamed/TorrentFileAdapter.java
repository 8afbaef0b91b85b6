/*
 * Backs the torrent file-selection dialog. It holds every TorrentFileItem but shows only media
 * files as visible rows, and it handles the select-all box, the confirm button, the cancel button
 * and dismissal. Confirming turns the selected flags into a file index array, registers the
 * (music, stream) pair in manager.tasks under the download URL and starts the stream, so the
 * torrent listeners can find the task. The outcome reaches the FileSelectionCallback either from
 * onDismiss, using selectionConfirmed, or directly from the cancel button handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.github.zallenix.torrentstream.TorrentStream;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Torrent中所有视频文件为一个列表的Adapter
 */
class TorrentFileAdapter extends BaseAdapter implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TorrentDownloadManager manager = null;

    /**
     * Set by the loader after the dialog is shown; the confirm handler dismisses it.
     */
    private DialogInterface dialog = null;

    private TorrentStream torrentStream = null;
    private MusicModel music = null;

    /**
     * Shared with TorrentFileClickListener, which toggles selected on these same objects.
     */
    private List<TorrentFileItem> items = null;

    private FileSelectionCallback callback = null;
    /**
     * Becomes true only when a non-empty selection is confirmed, and onDismiss passes it on as
     * accepted.
     */
    private boolean selectionConfirmed = false;

    /**
     * Select-all box that TorrentFileClickListener clears when an item is deselected; it stays
     * null in the dialog that has no media files.
     */
    CheckBox allCheckBox = null;

    public TorrentFileAdapter(TorrentDownloadManager manager, TorrentStream torrentStream,
                              MusicModel music, List<TorrentFileItem> items, FileSelectionCallback callback) {
        super();
        this.manager = manager;
        this.torrentStream = torrentStream;
        this.music = music;
        this.items = items;
        this.callback = callback;
    }

    /**
     * 设置全选或者全不选
     * */
    private void setAllSelected(boolean selected) {
        // Non-media items are hidden rows, so their flags are left unchanged.
        for (TorrentFileItem item : items) {
            if (MediaFileUtils.isMediaFile(item.fileName))
                item.selected = selected;
        }
    }

    /**
     * 获取选中的文件列表
     * */
    private int[] getSelectedIndices() {
        // Positions count over all items, hidden ones included, so each index equals the file's
        // index in the torrent.
        List<Integer> indices = new ArrayList<Integer>();

        int i = 0;
        // Stays true only if every item, non-media ones included, is selected.
        boolean all = true;
        for (TorrentFileItem item : items) {
            if (item.selected)
                indices.add(i);
            else
                all = false;
            i++;
        }
        int[] nums = null;
        // Null means nothing is selected, and the caller then shows a hint instead of starting.
        if (indices.isEmpty())
            nums = null;
        else if (all) {
            nums = new int[1];
            nums[0] = -1; // -1意味着这是全选
        } else {
            nums = new int[indices.size()];

            // 以下载地址为键记录所选文件的索引
            String savedIndices = "";
            // Builds a comma-joined string, e.g. indices 0, 2 and 5 give "0,2,5".
            for (int j = 0; j < nums.length; j++) {
                nums[j] = indices.get(j);
                if (j == 0)
                    savedIndices = savedIndices + nums[j];
                else
                    savedIndices = savedIndices + "," + nums[j];
            }
            // Saved in the MUSICMODEL preferences under the download URL; this needs a current
            // activity to be set.
            String saveKey = music.getDownloadUrl();
            Activity currentActivity = CurrentActivityHolder.getCurrentActivity();
            SharedPreferences prefs = currentActivity.getSharedPreferences("MUSICMODEL", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(saveKey, savedIndices).commit();
        }
        return nums;
    }

    public void setDialog(DialogInterface dlg) {
        dialog = dlg;
    }

    /**
     * 对话框被关闭
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null)
            callback.onFileSelected(music, true, selectionConfirmed);
    }

    /**
     * 取消选择BT视频文件
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button handler of the notice shown when there are no media files; that dialog has no
        // dismiss listener, so this is its only report, and it is always not accepted.
        if (callback != null)
            callback.onFileSelected(music, true, false);
        dialog.dismiss();
    }

    /**
     * 全选框的点击，或确认选择BT视频文件
     */
    @Override
    public void onClick(View v) {
        // The select-all box shares this handler with the confirm button and is told apart by its
        // view id.
        if (v.getId() == R.id.bt_child_btn_all) {
            boolean check = ((CheckBox) v).isChecked();
            setAllSelected(check);
            notifyDataSetChanged();
        } else {
            int[] indices = this.getSelectedIndices();
            if (indices == null) {
                Toast.makeText(CurrentActivityHolder.getCurrentActivity(), R.string.tip_select_bt_file, Toast.LENGTH_SHORT).show();
            } else {
                // Set before dismissing so that onDismiss reports the selection as accepted.
                selectionConfirmed = true;
                dialog.dismiss();

                // Registered before starting so that listener callbacks keyed by the download URL
                // find the task.
                manager.tasks.put(music.getDownloadUrl(), Pair.create(music, torrentStream));
                // The index array is built again from the same flags; a single -1 element requests
                // all files.
                torrentStream.startStream(music.getDownloadUrl(), getSelectedIndices());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * @return items的个数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 根据index返回item
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 根据index返回的item id
     */
    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so every position returns 0.
        return 0;
    }

    public void setAllCheckBox(CheckBox allCB) {
        allCheckBox = allCB;
    }

    /**
     * Torrent所有视频列表的每一个视图
     *
     * 为避免效率问题使用了viewholder技术
     */
    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        // Rows are recycled: a view is inflated only when none is supplied, and its holder is kept
        // as the view's tag.
        FileViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(CurrentActivityHolder.getCurrentActivity()).inflate(R.layout.bt_child_file_item, null);
            viewHolder = new FileViewHolder(this);
            viewHolder.contentView = view.findViewById(R.id.bt_child_file_content);
            viewHolder.nameView = (TextView) view.findViewById(R.id.bt_child_file_name);
            viewHolder.sizeView = (TextView) view.findViewById(R.id.bt_child_file_size);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.bt_child_file_check);
            view.setTag(viewHolder);
        } else
            viewHolder = (FileViewHolder) view.getTag();
        TorrentFileItem item = (TorrentFileItem) getItem(position);
        if (item != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
            // Non-media items get height 0, so they take no space while positions still match
            // torrent file indexes.
            if (MediaFileUtils.isMediaFile(item.fileName)) {
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

                viewHolder.nameView.setText(item.fileName);
                viewHolder.sizeView.setText(FormatUtils.formatFileSize(item.fileSize));
                viewHolder.checkBox.setChecked(item.selected);
                // The checkbox only mirrors item.selected; toggling happens through the row's
                // click listener.
                viewHolder.checkBox.setClickable(false);

                view.setClickable(true);
                // A new listener on each bind ties the row to the item at this position, which
                // matters when views are recycled.
                view.setOnClickListener(new TorrentFileClickListener(this, item));
            } else
                layoutParams.height = 0;
            viewHolder.contentView.setLayoutParams(layoutParams);
        }
        return view;
    }
}
