/*
 * Reads the file list of a torrent off the main thread, then on the main thread shows either a
 * notice that it holds no media files or a checklist dialog driven by TorrentFileAdapter.
 * doInBackground builds one TorrentFileItem per torrent file in index order, and onPostExecute
 * passes the list to showFileDialog. A null list, from a metadata error or from a file with an
 * empty name, skips both dialogs and reports onFileSelected(music, false, false). The execute
 * parameters are ignored; the torrent is identified by the music's download URL.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.frostwire.jlibtorrent.FileStorage;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.github.zallenix.torrentstream.TorrentStream;
import com.github.zallenix.torrentstream.exceptions.TorrentInfoException;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步加载Torrent文件的类，有两个入口方法
 *
 *      loadFiles用于Torrent中文件列表的获取，运行于后台线程
 *
 *      showFileDialog用于当torrent为多视频集合时，显示选择框让用户选择哪些文件需要下载
 *
 * */
class TorrentFileLoader extends AsyncTask<String, Integer, List<TorrentFileItem>> {
    TorrentDownloadManager manager = null;

    /**
     * Stream used both to read the torrent metadata and, after confirmation, to start the
     * download.
     */
    private TorrentStream torrentStream = null;
    private MusicModel music = null;

    private FileSelectionCallback callback = null;

    public TorrentFileLoader(TorrentDownloadManager manager, TorrentStream torrentStream,
                             MusicModel music, FileSelectionCallback callback) {
        super();
        this.manager = manager;
        this.torrentStream = torrentStream;
        this.music = music;
        this.callback = callback;
    }

    /**
     * 获取torrent中所有文件的信息
     * 如果torrent文件下载成功，则该方法成功执行
     */
    @Override
    protected List<TorrentFileItem> doInBackground(String... params) {
        return loadFiles(params);
    }

    /**
     * 根据获取到的文件信息显示选择框
     */
    @Override
    protected void onPostExecute(List<TorrentFileItem> items) {
        showFileDialog(items);
    }

    // 后台线程中调用
    protected List<TorrentFileItem> loadFiles(String... params) {
        try {
            // Fetches metadata for the music's download URL; a TorrentInfoException makes the
            // whole load return null.
            TorrentInfo info = torrentStream.getTorrentInfo(music.getDownloadUrl());
            FileStorage files = info.files();
            List<TorrentFileItem> items = new ArrayList<TorrentFileItem>();
            // Items keep the torrent's file order, so a list position equals the file index used
            // when the stream starts.
            for (int i = 0; i < files.numFiles(); i++) {
                String fileName = files.fileName(i);
                // One file with an empty name discards the whole list, which is then handled like
                // a load failure.
                if(TextUtils.isEmpty(fileName)){
                  return null;
                }
                TorrentFileItem item = new TorrentFileItem(manager);
                item.fileName = fileName;
                item.fileSize = files.fileSize(i);
                items.add(item);
            }
            return items;
        } catch (TorrentInfoException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showFileDialog(List<TorrentFileItem> items) {
        if (items != null) {
            final TorrentFileAdapter adapter = new TorrentFileAdapter(manager, torrentStream, music, items, callback);
            // Checks whether any file is media, since only media files appear as rows in the
            // checklist.
            boolean allInvalid = true;
            for (TorrentFileItem item : items) {
                if (MediaFileUtils.isMediaFile(item.fileName)) {
                    allInvalid = false;
                    break;
                }
            }
            if (allInvalid) {
                // With no media files, a notice is shown whose only button the adapter handles;
                // the dialog takes the activity from CurrentActivityHolder, which must be set
                // before this runs.
                AlertDialog.Builder builder = new AlertDialog.Builder(CurrentActivityHolder.getCurrentActivity());
                builder.setTitle(R.string.tip)
                        .setMessage(R.string.tip_bt_no_valid)
                        .setNegativeButton(R.string.know, adapter)
                        .show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CurrentActivityHolder.getCurrentActivity());
                View layout = LayoutInflater.from(CurrentActivityHolder.getCurrentActivity()).inflate(R.layout.bt_child_file_view, null);
                ListView listView = (ListView) layout.findViewById(R.id.bt_child_listview);
                listView.setAdapter(adapter);
                CheckBox allCheckbox = (CheckBox) layout.findViewById(R.id.bt_child_btn_all);
                // The adapter handles both the select-all box and the confirm button and tells
                // them apart by view id.
                allCheckbox.setOnClickListener(adapter);
                adapter.setAllCheckBox(allCheckbox);
                Button ok = (Button) layout.findViewById(R.id.bt_child_btn_selected);
                ok.setOnClickListener(adapter);
                builder.setView(layout);
                // Dismissing the dialog by any means reports the result through the adapter,
                // according to whether confirm was pressed.
                builder.setOnDismissListener(adapter);
                AlertDialog dialog = builder.show();
                // The adapter needs the shown dialog so that the confirm button can dismiss it.
                adapter.setDialog(dialog);
            }
        } else {
            // Load failure: the files were not loaded and nothing was accepted.
            if (callback != null)
                callback.onFileSelected(music, false, false);
        }
    }
}
