package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a favorite row's three subviews so recycled rows skip findViewById. The adapter reference
 * is only assigned.
 */
class FavoriteViewHolder {

    final FavoriteSiteAdapter adapter;

    public TextView titleView = null;

    public TextView addressView = null;

    public ImageView iconView = null;


    FavoriteViewHolder(FavoriteSiteAdapter adapter) {
        this.adapter = adapter;
    }

}
