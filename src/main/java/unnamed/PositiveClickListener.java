/*
 * Turns a button click into a call to the builder's positiveListener with the dialog and
 * BUTTON_POSITIVE; the listener is read from the builder at click time.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认按钮点击回调
 * */
class PositiveClickListener implements View.OnClickListener {
    final StyledDialogBuilder builder;
    final StyledDialog dialog;

    PositiveClickListener(StyledDialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
