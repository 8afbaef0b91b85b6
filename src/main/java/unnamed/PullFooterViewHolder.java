/*
 * Plain holder for a footer's image, progress bar and text views, which
 * PullFooterSpecImpl.bindFooter fills; all three are null until bound.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.PullToRefreshView;

public class PullFooterViewHolder {

    public PullFooterViewHolder(PullToRefreshView view) {
        this.view = view;
    }

    final PullToRefreshView view;

    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView textView;

}
