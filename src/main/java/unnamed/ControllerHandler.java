/*
 * Message handler for a music controller view. Message 1 hides the controller. Message 2 refreshes
 * the progress display and reschedules itself while the player is playing, the controller is
 * showing and the user is not dragging.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinedor.music.MusicControllerView;

import java.lang.ref.WeakReference;

public class ControllerHandler extends Handler {

    /**
     * Held weakly so pending messages do not keep the view alive; once the view is gone, or it has
     * no player, every message is ignored.
     */
    private final WeakReference<MusicControllerView> mView;

    public ControllerHandler(MusicControllerView view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        MusicControllerView view = mView.get();
        if (view == null || view.mPlayer == null) {
            return;
        }

        int pos;
        switch (msg.what) {
            case 1:
                view.hide();
                break;
            case 2:
                pos = view.setProgress();
                // schedule the next update at the next full second of playback
                if (!view.mDragging && view.mShowing && view.mPlayer.isPlaying()) {
                    msg = obtainMessage(2);
                    // E.g. at position 3250 ms the delay is 1000 - 250 = 750 ms, so the next
                    // update lands at 4000 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }

}
