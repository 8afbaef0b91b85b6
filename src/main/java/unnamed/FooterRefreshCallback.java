/*
 * Result count listener that ends the pull-to-refresh footer's loading state as soon as any result
 * count arrives; the count value itself is ignored.
 */
package unnamed;

import com.brinedor.commonlibrary.view.PullToRefreshView;
import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

/**
 * listview 下面的刷新
 *
 */
public class FooterRefreshCallback implements ResultCountListener {
    final BaseListFragment fragment;
    final PullToRefreshView refreshView;

    public FooterRefreshCallback(BaseListFragment fragment, PullToRefreshView pullToRefreshView) {
        this.fragment = fragment;
        this.refreshView = pullToRefreshView;
    }

    @Override
    public void onResultCount(int count) {

        // Deferred through the fragment's post; FooterRefreshCompleteRunnable then calls
        // onFooterRefreshComplete.
        fragment.post(new FooterRefreshCompleteRunnable(this));
    }
}
