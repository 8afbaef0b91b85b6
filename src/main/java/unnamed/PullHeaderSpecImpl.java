/*
 * Default header spec for a PullToRefreshView. It names the header layout, reads the pull, release
 * and refreshing texts from the view's resources, and fills a PullHeaderViewHolder with the
 * header's image, progress bar, text and updated-time views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.commonlibrary.R;
import com.brinedor.commonlibrary.view.PullToRefreshView;

public class PullHeaderSpecImpl
        implements PullHeaderSpec {
    public PullHeaderSpecImpl(PullToRefreshView view) {
        this.view = view;
    }

    final PullToRefreshView view;

    @Override
    public int getLayoutId() {
        return R.layout.pull_refresh_header;
    }

    @Override
    public PullHeaderViewHolder bindHeader(PullHeaderViewHolder holder, View headerView) {
        // A null holder or view leaves the holder untouched, so a null holder comes back as null.
        if (holder == null || headerView == null) return holder;
        holder.imageView = (ImageView) headerView.findViewById(R.id.pull_refresh_header_image);
        holder.progressBar = (ProgressBar) headerView.findViewById(R.id.pull_refresh_header_progress);
        holder.textView = (TextView) headerView.findViewById(R.id.pull_refresh_header_text);
        // The updated-time view is the one child the footer spec does not bind; an id missing from
        // headerView leaves that field null.
        holder.timeView = (TextView) headerView.findViewById(R.id.pull_refresh_header_updated_time);
        return holder;
    }

    @Override
    public String getPullText() {
        return view.getResources().getString(R.string.pull_to_refresh_pull_text);
    }

    @Override
    public String getReleaseText() {
        return view.getResources().getString(R.string.pull_to_refresh_release_text);
    }

    @Override
    public String getRefreshingText() {
        return view.getResources().getString(R.string.pull_to_refresh_refreshing_text);
    }
}
