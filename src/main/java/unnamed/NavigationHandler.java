/*
 * Handler that reinitialises the given navigation tab view on every message, whatever it holds,
 * then falls through to the base handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinedor.commonlibrary.view.NavigationTabView;

public class NavigationHandler extends Handler
{
    final NavigationTabView tabView;

    public NavigationHandler(NavigationTabView tabView)
    {
        this.tabView = tabView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        this.tabView.initView();
        super.handleMessage(msg);
    }
}
