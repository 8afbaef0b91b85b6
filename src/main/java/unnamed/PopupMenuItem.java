package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 滑动菜单中的一个按钮
 */
public class PopupMenuItem extends ImageView {

    public PopupMenuItem(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    public void setWidth(int width) {
        setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIcon(int resId) {
        setImageResource(resId);
    }
}
