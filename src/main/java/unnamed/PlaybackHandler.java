/*
 * Handler for a music play manager that runs the manager's playback position check on message 1
 * and ignores every other message. The no-argument super() binds it to the looper of the thread
 * that creates it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brinedor.music.MusicPlayManager;

@SuppressLint("HandlerLeak")
public class PlaybackHandler extends Handler {

    final MusicPlayManager manager;

    public PlaybackHandler(MusicPlayManager manager) {
        super();
        this.manager = manager;
    }

    public PlaybackHandler(MusicPlayManager manager, PlayerPreparedListener preparedListener) {
        this(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The check goes through a static method that takes the manager, not an instance
                // call.
                MusicPlayManager.checkPlaybackPosition(manager);
                break;

            default:
                break;
        }
    }

}
