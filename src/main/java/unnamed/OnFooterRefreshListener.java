package unnamed;

import com.brinedor.commonlibrary.view.PullToRefreshView;

public abstract interface OnFooterRefreshListener
{
  /**
   * Receives the view whose footer pull started the refresh.
   */
  public abstract void onFooterRefresh(PullToRefreshView view);
}
