/*
 * Shows the result list when the reported count is positive. Otherwise it makes the fragment's
 * empty view visible with the nodata_search image and not_found text and switches to the no-data
 * state; a count of 0 or less takes this path.
 */
package unnamed;

import android.view.View;

import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

import downloader.download.youtube.tubemate.facebook.R;

class NoDataRunnable implements Runnable {
    final ResultCountCallback caller;
    final int count;

    NoDataRunnable(ResultCountCallback callback, int count) {
        this.caller = callback;
        this.count = count;
    }

    @Override
    public void run() {
        if (count > 0) {
            caller.fragment.showResultList();
        } else {
            BaseListFragment.getEmptyView(caller.fragment).setVisibility(View.VISIBLE);
            caller.fragment.showEmptyView(R.drawable.nodata_search, R.string.not_found);
            caller.fragment.showNoData();
        }
    }
}
