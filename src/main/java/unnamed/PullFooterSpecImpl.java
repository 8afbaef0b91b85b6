/*
 * Default footer spec for a PullToRefreshView. It names the footer layout, reads the pull, release
 * and refreshing texts from the view's resources, and fills a PullFooterViewHolder with the
 * footer's image, progress bar and text views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.commonlibrary.R;
import com.brinedor.commonlibrary.view.PullToRefreshView;

public class PullFooterSpecImpl
        implements PullFooterSpec {
    public PullFooterSpecImpl(PullToRefreshView view) {
        this.view = view;
    }

    final PullToRefreshView view;

    @Override
    public int getLayoutId() {
        return R.layout.pull_refresh_footer;
    }

    @Override
    public PullFooterViewHolder bindFooter(PullFooterViewHolder holder, View footerView) {
        // A null holder or view leaves the holder untouched, so a null holder comes back as null.
        if (holder == null || footerView == null) return holder;
        // findViewById returns null for an id missing from footerView, which leaves that holder
        // field null.
        holder.imageView = (ImageView) footerView.findViewById(R.id.pull_refresh_footer_image);
        holder.progressBar = (ProgressBar) footerView.findViewById(R.id.pull_refresh_footer_progress);
        holder.textView = (TextView) footerView.findViewById(R.id.pull_refresh_footer_text);
        return holder;
    }

    @Override
    public String getPullText() {
        return view.getResources().getString(R.string.pull_to_refresh_footer_pull_text);
    }

    @Override
    public String getReleaseText() {
        return view.getResources().getString(R.string.pull_to_refresh_footer_release_text);
    }

    @Override
    public String getRefreshingText() {
        return view.getResources().getString(R.string.pull_to_refresh_footer_refreshing_text);
    }
}
