/*
 * Error listener that resets the manager's media player on any error and returns true, which tells
 * MediaPlayer the error was handled, so no completion callback follows.
 */
package unnamed;

import android.media.MediaPlayer;

import com.brinedor.music.MusicPlayManager;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final MusicPlayManager manager;

    public PlayerErrorListener(MusicPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MusicPlayManager.getMediaPlayer(manager).reset();
        return true;
    }

}
