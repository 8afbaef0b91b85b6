package unnamed;

import com.brinedor.commonlibrary.view.PullToRefreshView;

public abstract interface ViewDetachListener
{
  public abstract void onDetach(PullToRefreshView view);
}
