package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 列表项左滑后露出的菜单
 */
public class PopupMenuEntry extends LinearLayout {

    public PopupMenuEntry(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void addItem(PopupMenuItem item) {
        addView(item);
    }
}
