/*
 * Play/pause button handler: toggles playback on the controller, then shows it again with the
 * 216000 ms timeout the other buttons use.
 */
package unnamed;

import android.view.View;

import com.brinedor.music.MusicControllerView;

public class PlayPauseClickListener implements View.OnClickListener {

    final MusicControllerView controller;

    public PlayPauseClickListener(MusicControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doPauseResume();
        controller.show(216000);
    }

}
