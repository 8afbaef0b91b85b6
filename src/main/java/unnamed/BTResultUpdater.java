/*
 * Applies one batch of BT search results to the BT list adapter, then reports the adapter's total
 * row count to the result listener.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.fragment.BTListFragment;

import java.util.ArrayList;

/*
* 更新bt list view
 */
class BTResultUpdater implements Runnable {
    final SearchCallbackForBT caller;
    final ArrayList list;

    BTResultUpdater(SearchCallbackForBT callback, ArrayList arrayList) {
        this.caller = callback;
        this.list = arrayList;
    }

    @Override
    public void run() {
        // An empty adapter takes the batch as its list, otherwise the batch is appended; e.g. 20
        // rows plus a batch of 10 reports 30, while a null or empty batch changes nothing and
        // still reports 20.
        if (list != null && list.size() > 0) {
            if (BTListFragment.getAdapter(caller.fragment).getCount() < 1) {
                BTListFragment.getAdapter(caller.fragment).setMusicList(list);
            } else {
                BTListFragment.getAdapter(caller.fragment).appendMusicList(list);
            }
        }
        // 以当前列表数量为准回调
        if (caller.resultListener != null) {
            caller.resultListener.onResultCount(BTListFragment.getAdapter(caller.fragment).getCount());
        }
    }
}
