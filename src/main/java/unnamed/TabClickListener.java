/*
 * Click listener that makes the tab view select the tab whose id matches the clicked view's id.
 */
package unnamed;

import android.view.View;

import com.brinedor.commonlibrary.view.NavigationTabView;

public class TabClickListener implements View.OnClickListener
{
    final NavigationTabView tabView;

    public TabClickListener(NavigationTabView tabView)
    {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view)
    {
        this.tabView.setCurTabview(view.getId());
    }
}
