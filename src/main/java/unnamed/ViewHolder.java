/*
 * Holds one row's widgets; every field stays null until the caller assigns it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {

	public ImageView icon = null;
	public TextView mTitleView = null;
	public TextView singerView = null;
	public TextView infoView = null;

	public LinearLayout editLayout = null;
	public LinearLayout itemLayout = null;
	
	public RelativeLayout rootLayout = null;

}
