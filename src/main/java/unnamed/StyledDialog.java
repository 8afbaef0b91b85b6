/*
 * A plain Dialog created with a given theme, whose content StyledDialogBuilder supplies.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的Dialog
 * */
public class StyledDialog extends Dialog {
    public StyledDialog(Context context, int theme) {
        super(context, theme);
    }

}
