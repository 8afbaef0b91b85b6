package unnamed;

import com.brinedor.commonlibrary.view.PullToRefreshView;

public abstract interface OnHeaderRefreshListener
{
  /**
   * Receives the view whose header pull started the refresh.
   */
  public abstract void onHeaderRefresh(PullToRefreshView view);
}
