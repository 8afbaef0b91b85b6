/*
 * Prepared listener that runs once the media player is ready: it seeks to the manager's stored
 * start position, starts playback and asks the manager's playback callback to refresh. Nothing
 * happens if the manager has no player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.brinedor.music.MusicPlayManager;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final MusicPlayManager manager;

    public PlayerPreparedListener(MusicPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        if (MusicPlayManager.getMediaPlayer(manager) != null) {
            // Seeking before start makes playback begin at the saved position instead of at zero.
            MusicPlayManager.getMediaPlayer(manager).seekTo(MusicPlayManager.getStartPosition(manager));
            MusicPlayManager.getMediaPlayer(manager).start();

            MusicPlayManager.getPlaybackCallback(manager).onRefresh();
        }
    }

}
