/*
 * Confirm handler for deleting a track. It removes the model from the list adapter and gives the
 * stored position to both the adapter and the static player state. When that position is -1, it
 * hides the controller and broadcasts an exit request before cancelling the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.brinedor.music.LocalMusicListFormat;
import com.brinedor.videoDownloadSimple.MusicModel;

public class DeleteMusicClickListener implements DialogInterface.OnClickListener {

    final LocalMusicListFormat format;
    final MusicModel model;
    final int position;

    public DeleteMusicClickListener(LocalMusicListFormat format, MusicModel model, int position) {
        this.format = format;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        format.adapter.removeMusic(model);
        format.adapter.setCurrentIndex(position);
        // Adapter and shared player state get the same index so the list and the player agree on
        // the current track.
        LocalMusicListFormat.playerState.setCurrentIndex(position);

        // nothing left to play: hide the controller and tell the service to stop
        if (position == -1) {
            format.musicControllerView.setVisibility(View.GONE);
            final Intent exitIntent = new Intent();
            exitIntent.putExtra("musicExit", true);
            exitIntent.setAction("VIDEO_DOWNLOAD_ACTIVITY_SERVICE");
            // The broadcast carries the "musicExit" flag under the shared service action, sent
            // through the format's context.
            LocalMusicListFormat.contextOf(format).sendBroadcast(exitIntent);
        }
        dialog.cancel();
    }
}
