/*
 * Shows the fragment's popup at the top of the stored anchor view, sized to the screen height
 * minus the height of the clicked view.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

/**
 * 显示弹出窗口
 *
 */
public class PopupShowClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    final View view;


    public PopupShowClickListener(BaseListFragment baseListFragment, View view) {
        this.fragment = baseListFragment;
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {

        // E.g. a screen height of 1920 and a clicked view 120 tall give a popup 1800 tall.
        BaseListFragment.getPopupWindow(fragment).setHeight(ScreenUtils.getScreenHeight(fragment.getActivity()) - v.getHeight());
        BaseListFragment.getPopupWindow(fragment).showAtLocation(view, Gravity.TOP, 0, 0);
    }
}
