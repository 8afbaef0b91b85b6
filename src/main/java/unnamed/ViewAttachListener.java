package unnamed;

import com.brinedor.commonlibrary.view.PullToRefreshView;

public abstract interface ViewAttachListener
{
  public abstract void onAttach2(PullToRefreshView view);
}
