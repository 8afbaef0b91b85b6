/*
 * Completion listener that marks its play manager as stopped, through the manager's static setter,
 * once the media player reports the end of playback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.brinedor.music.MusicPlayManager;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MusicPlayManager manager;

    public PlayerCompletionListener(MusicPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer pMediaPlayer) {
        MusicPlayManager.setStopped(manager, true);

        if (MusicPlayManager.getPlaybackCallback(manager) != null) {
        }
    }

}
