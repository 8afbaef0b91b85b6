/*
 * Reports a tab's result count to the search page listener along with the fragment's tab index,
 * then posts a NoDataRunnable that shows either the list or the empty view.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

/**
 * 搜索count返回
 * 
 */
public class ResultCountCallback implements ResultCountListener {


    final BaseListFragment fragment;

    public ResultCountCallback(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResultCount(int count) {
        if (fragment.listener != null) fragment.listener.updateCount(BaseListFragment.getIndex(fragment), count);

        fragment.post(new NoDataRunnable(this, count));
    }

}
