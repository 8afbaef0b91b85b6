/*
 * Broadcast receiver that keeps the local music list screen in step with playback. A new-music
 * intent sets the controller's title and refreshes the screen, and on a track change it copies the
 * current index from the static player state to the adapter. An exit intent hides the controller
 * and sets the adapter index to -1. Every broadcast ends by refreshing the list and the
 * controller's UI.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinedor.music.LocalMusicListFormat;

public class MusicUpdateReceiver extends BroadcastReceiver {

    final LocalMusicListFormat format;

    public MusicUpdateReceiver(LocalMusicListFormat format) {
        this.format = format;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNewMusic = intent.getBooleanExtra("new_music", false);
        if (isNewMusic) {
            String title = intent.getStringExtra("title");
            format.musicControllerView.setMusicName(title);
            format.onRefresh();
            boolean isChangingMusic = intent.getBooleanExtra("change_music", false);
            if (isChangingMusic) {
                // The adapter follows the index already stored in the shared player state.
                format.adapter.setCurrentIndex(LocalMusicListFormat.playerState.getCurrentIndex());
            }
        }

        //exit
        boolean isExit = intent.getBooleanExtra("music_exit", false);
        if (isExit) {
            format.musicControllerView.setVisibility(View.GONE);
            // -1 marks no current track, the same value the delete handler treats as nothing left
            // to play.
            format.adapter.setCurrentIndex(-1);
        }

        format.refreshMusicList();
        format.musicControllerView.updateCallbackUI();
    }

}
