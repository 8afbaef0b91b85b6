/*
 * Forwards a click to the fragment's search listener as onGoSearch, and does nothing when no
 * listener is set.
 */
package unnamed;

import android.view.View;

import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

/**
 * 到搜索框
 *
 */
public class GoSearchClickListener implements View.OnClickListener {

    final BaseListFragment fragment;

    public GoSearchClickListener(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {

        if (fragment.listener != null) fragment.listener.onGoSearch();

    }
}
