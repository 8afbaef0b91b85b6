/*
 * Holds the views of one BT result row so BTListAdapter looks them up once per inflated row and
 * then reuses them through the row's tag.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class BTItemHolder {
    final BTListAdapter adapter;
    public ImageView thumbnail;
    public TextView mTitleView;
    public TextView sourceView;
    public TextView descView;
    public ImageButton downloadButton;

    BTItemHolder(BTListAdapter adapter) {
        this.adapter = adapter;

        thumbnail = null;
        mTitleView = null;
        sourceView = null;
        descView = null;
        downloadButton = null;

    }
}
