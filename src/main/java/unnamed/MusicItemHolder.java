/*
 * Holds the views of one music result row, including the play button and the buffering progress
 * bar, so MusicSearchAdapter finds them once per inflated row and reuses them through the row's
 * tag.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class MusicItemHolder {
    final MusicSearchAdapter adapter;
    public ImageView thumbnail;
    public TextView mTitleView;
    public TextView sourceView;
    public TextView descView;
    public ImageButton playButton;
    public ImageButton downloadButton;
    public ProgressBar loadingBar;

    MusicItemHolder(MusicSearchAdapter adapter) {
        this.adapter = adapter;

        thumbnail = null;
        mTitleView = null;
        sourceView = null;
        descView = null;
        playButton = null;
        downloadButton = null;
        loadingBar = null;
    }
}
