/*
 * Applies one batch of music search results to the music list adapter, then reports the adapter's
 * total row count, not the batch size, to the result listener.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.fragment.MusicListFragment;

import java.util.ArrayList;

/* 更新music list.view
 */
class MusicResultUpdater implements Runnable {
    final MusicSearchCallback caller;
    final ArrayList list;

    MusicResultUpdater(MusicSearchCallback callback, ArrayList arrayList) {
        this.caller = callback;
        this.list = arrayList;
    }

    @Override
    public void run() {
        // A batch arriving at an empty adapter goes through setMusicList, which also stops
        // playback; later batches are appended, e.g. 15 rows plus 5 reports 20.
        if (list != null && list.size() > 0) {
            if (MusicListFragment.getAdapter(caller.fragment).getCount() < 1) {
                MusicListFragment.getAdapter(caller.fragment).setMusicList(list);
            } else {
                MusicListFragment.getAdapter(caller.fragment).appendMusicList(list);
            }
        }
        // 以当前列表数量为准回调
        if (caller.resultListener != null) {
            caller.resultListener.onResultCount(MusicListFragment.getAdapter(caller.fragment).getCount());
        }
    }
}
