package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.RoundProgressBar;

/**
 * Caches the views of one downloading-list row so they are looked up once. Every field starts as
 * null until the code that inflates the row fills it in.
 */
public class DownloadItemViewHolder {

    public ImageView thumbnail = null;

    public ImageView playIcon = null;

    // 标题字段
    public TextView mTitleView = null;

    public TextView subtitle = null;

    // 进度条
    public RoundProgressBar progressBar = null;

    // 按钮
    public ImageButton actionButton = null;

    public View rowView = null;

    public ImageButton menuButton = null;

}
