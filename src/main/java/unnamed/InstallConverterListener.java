/*
 * Positive-button handler of the install prompt; it opens the store page for the converter
 * package, using the context of the ConvertOpenClickListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class InstallConverterListener implements DialogInterface.OnClickListener {

    final ConvertOpenClickListener listener;

    InstallConverterListener(ConvertOpenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppManager.openAppStore(listener.context, "mp3.converter.video.tubemate.youtube.soundcloud.music.download");
    }
}
