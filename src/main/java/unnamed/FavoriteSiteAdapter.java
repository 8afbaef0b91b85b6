/*
 * List adapter over the saved favorite sites, read from AppManager once when it is built. getView
 * inflates a row or reuses a recycled one. The row's subviews are cached in a FavoriteViewHolder
 * stored as the view's tag. The title and address are bound, and a click listener is attached that
 * opens the site. The delete menu callback removes the site from storage and from the in-memory
 * list, then refreshes the rows. Neither list is re-read afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.FavoriteWebSiteActivity;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.List;

public class FavoriteSiteAdapter extends BaseAdapter implements MenuItemClickListener {

    final FavoriteWebSiteActivity activity;

    /**
     * 上下文对象
     */
    private Context context = null;

    /**
     * 收藏网站列表
     */
    private List<FavoriteSite> favorites = null;

    /**
     * 创建网站收藏列表适配器
     */
    public FavoriteSiteAdapter(FavoriteWebSiteActivity activity, Context context) {
        super();
        this.activity = activity;

        this.context = context;
        // Loaded only here, so favorites added elsewhere appear only in a newly built adapter.
        this.favorites = AppManager.getFavorites(context);
    }

    /**
     * 获取上下文对象
     */
    public Context getContext() {
        return context;
    }

    /**
     * 收藏列表删除菜单
     */
    @Override
    public boolean onMenuItemClick(int position, PopupMenuEntry menu, int index) {
        // getItem returns null for an out-of-range position, so a stale position removes nothing.
        // menu and index are ignored, so any menu entry deletes.
        FavoriteSite item = (FavoriteSite) getItem(position);
        if (item != null) {
            AppManager.removeFavorite(context, item);
            // Removal uses equals, which FavoriteSite does not override, so this works because
            // item is the very object taken from the list.
            favorites.remove(item);
            notifyDataSetChanged();
        }
        // Returns false whether or not an item was removed.
        return false;
    }

    /**
     * 获取列表项个数
     */
    @Override
    public int getCount() {
        if (favorites != null) {
            return favorites.size();
        }
        else {
            return 0;
        }
    }

    /**
     * 获取指定下标的对象
     */
    @Override
    public Object getItem(int position) {
        // Any position outside 0..size-1 gives null rather than throwing, and so does a null list.
        if (favorites != null && position >= 0 && position < favorites.size()) {
            return favorites.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * 获取指定下标的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder = null;

        // 没有视图
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_list_item, null);
            holder = new FavoriteViewHolder(this);

            holder.iconView = (ImageView) convertView.findViewById(R.id.favorite_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.favorite_textview_title);
            holder.addressView = (TextView) convertView.findViewById(R.id.favorite_textview_address);

            convertView.setTag(holder);
        }
        // 重用视图
        else {
            // Reuse depends on the tag set when the row was first inflated; a recycled view
            // without a FavoriteViewHolder tag would fail this cast.
            holder = (FavoriteViewHolder) convertView.getTag();
        }

        // 获取该项对应的数据对象
        final FavoriteSite item = (FavoriteSite) getItem(position);
        if (item != null) {
            holder.titleView.setText(item.getTitle());
            holder.addressView.setText(item.getUrl());

            // 添加点击事件回调
            convertView.setOnClickListener(
                    new FavoriteItemClickListener(this, item)
            );
        }

        return convertView;
    }

}
