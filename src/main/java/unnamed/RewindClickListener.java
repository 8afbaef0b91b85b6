/*
 * Rewind button handler: moves playback 5 seconds back, refreshes the progress bar and keeps the
 * controller shown for 216000 ms.
 */
package unnamed;

import android.view.View;

import com.brinedor.music.MusicControllerView;

public class RewindClickListener implements View.OnClickListener {

    final MusicControllerView controller;

    public RewindClickListener(MusicControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.mPlayer == null) {
            return;
        }
        int pos = controller.mPlayer.getCurrentPosition();
        pos -= 5000;
        // E.g. at 12000 ms this seeks to 7000 ms.
        controller.mPlayer.seekTo(pos);
        controller.setProgress();

        controller.show(216000);
    }

}
