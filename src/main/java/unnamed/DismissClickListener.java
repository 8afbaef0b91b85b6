/*
 * Closes the fragment's popup window whenever the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

/**
 * 关闭弹出窗口
 *
 */
public class DismissClickListener implements View.OnClickListener {

    final BaseListFragment fragment;

    public DismissClickListener(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {

        BaseListFragment.getPopupWindow(fragment).dismiss();
    }
}
