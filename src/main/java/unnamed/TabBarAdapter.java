/*
 * Abstract data source for a tab bar: subclasses supply the tab count, titles, icons, badge data,
 * colours, text size and backgrounds. A handler bound through bindHandler is sent empty message 0
 * by notifyDataChanged, which does nothing before a handler is bound.
 */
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

    public ScaleAnimation createScaleInAnimation()
    {
        // The default gives no animation; subclasses can override it.
        return null;
    }

    public abstract int getCount();

    public abstract Drawable getNormalBackground();

    public abstract Drawable getTabIcon(int index);

    public abstract Drawable getFocusedBackground();

    public abstract String getTabTitle(int index);

    public abstract boolean isBadgeShown();

    public void notifyDataChanged()
    {
        if (this.mHandler != null)
            this.mHandler.sendEmptyMessage(0);
    }

    public abstract int getTextColor();

    public abstract int getFocusedTextColor();

    public abstract int getTabBadgeCount(int index);

    public abstract int getTextSize();
}
