/*
 * Seek bar listener for the music controller. A touch sets the dragging flag and drops the queued
 * progress messages. User moves seek the player and update the time label. Release clears the
 * flag, refreshes progress and the pause button, and restarts the updates.
 */
package unnamed;

import android.widget.SeekBar;

import com.brinedor.music.MusicControllerView;

public class ControllerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicControllerView controller;

    public ControllerSeekListener(MusicControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Keeps the controller on screen for 3600000 ms, an hour, while the thumb is held.
        controller.show(3600000);

        controller.mDragging = true;
        // Pending progress updates would otherwise move the thumb under the user's finger.
        controller.mHandler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (controller.mPlayer == null) {
            return;
        }

        if (!fromuser) {
            return;
        }

        // progress runs from 0 to 1000
        long newposition = ((long) controller.mPlayer.getDuration() * progress) / 1000L;
        controller.mPlayer.seekTo((int) newposition);
        if (controller.mCurrentTime != null)
            controller.mCurrentTime.setText(controller.stringForTime((int) newposition));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.mDragging = false;
        controller.setProgress();
        controller.updatePausePlay();
        // Back to the 216000 ms timeout the other controller buttons use.
        controller.show(216000);

        // restart the periodic progress updates
        controller.mHandler.sendEmptyMessage(2);
    }

}
