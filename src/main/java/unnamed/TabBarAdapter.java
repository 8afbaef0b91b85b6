package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.ScaleAnimation;

public abstract class TabBarAdapter
{
    private Handler mHandler = null;

    public static Handler bindHandler(TabBarAdapter adapter, Handler handler)
    {
        adapter.mHandler = handler;
        return handler;
    }

    public ScaleAnimation createAnimation()
    {
        return null;
    }

    public abstract int getCount();

    public abstract Drawable getDefaultIcon();

    public abstract Drawable getIcon(int index);

    public abstract Drawable getBackground();

    public abstract String getTitle(int index);

    public abstract boolean isIndicatorVisible();

    public void notifyDataChanged()
    {
        if (this.mHandler != null)
            this.mHandler.sendEmptyMessage(0);
    }

    public abstract int getSelectedTab();

    public abstract int getTabHeight();

    public abstract int getTabWidth(int index);

    public abstract int getTextSize();
}
