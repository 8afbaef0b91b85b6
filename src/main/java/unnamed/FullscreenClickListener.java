/*
 * Fullscreen button handler: toggles fullscreen on the controller, then shows the controller again
 * with the 216000 ms timeout the other buttons use.
 */
package unnamed;

import android.view.View;

import com.brinedor.music.MusicControllerView;

public class FullscreenClickListener implements View.OnClickListener {

    final MusicControllerView controller;

    public FullscreenClickListener(MusicControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doToggleFullscreen();
        controller.show(216000);
    }

}
