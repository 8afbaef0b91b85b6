/*
 * Dialog button handler that closes its dialog by cancelling it, whatever button was pressed, so
 * the dialog's cancel path runs rather than a plain dismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.brinedor.music.LocalMusicListFormat;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final LocalMusicListFormat format;

    public CancelDialogClickListener(LocalMusicListFormat format) {
        this.format = format;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }

}
