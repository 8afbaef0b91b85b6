/*
 * Holder for one tab's title, icon and badge views, tied to its NavigationTabView; the view fields
 * start null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.NavigationTabView;

public class TabViewHolder
{
    public TextView titleView;
    public ImageView iconView;
    public TextView badgeView;
    final NavigationTabView view;

    public TabViewHolder(NavigationTabView view)
    {
        this.view = view;
    }
}
