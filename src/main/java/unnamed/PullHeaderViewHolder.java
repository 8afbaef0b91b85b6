/*
 * Holder for a header's image, progress bar, text and updated-time views, which
 * PullHeaderSpecImpl.bindHeader fills; the view fields stay null until bound.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.PullToRefreshView;

public class PullHeaderViewHolder
{

    public PullHeaderViewHolder(PullToRefreshView view)
    {
        this.view = view;
    }
    final PullToRefreshView view;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView textView;
    public TextView timeView;
}
