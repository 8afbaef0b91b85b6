/*
 * Turns a button click into a call to the builder's negativeListener with the dialog and
 * BUTTON_NEGATIVE; the listener is read from the builder at click time.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * 取消按钮回调
 * */
class NegativeClickListener implements View.OnClickListener {
    final StyledDialogBuilder builder;
    final StyledDialog dialog;

    NegativeClickListener(StyledDialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
