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
        if (fragment.actionListener != null) fragment.actionListener.updateCount(BaseListFragment.getTabIndex(fragment), count);

        fragment.runOnUiThread(new NoDataRunnable(this, count));
    }

}
