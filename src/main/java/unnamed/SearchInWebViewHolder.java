/*
 * View holder for one row of SearchInWebListAdapter; its three view fields stay null until the
 * adapter assigns them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.SearchInWebListAdapter;

public class SearchInWebViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    final SearchInWebListAdapter adapter;

    public SearchInWebViewHolder(SearchInWebListAdapter adapter) {
    	super();
        this.adapter = adapter;
        this.titleView = null;
        this.subtitleView = null;
        this.iconView = null;
    }
}
