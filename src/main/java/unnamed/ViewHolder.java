package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {

	public ImageView icon = null;
	public TextView mTitleView = null;
	public TextView durationView = null;
	public TextView sizeView = null;

	public LinearLayout contentLayout = null;
	public LinearLayout buttonLayout = null;
	
	public RelativeLayout rootLayout = null;

}
