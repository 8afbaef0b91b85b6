package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.videoDownloadSimple.LocalPlayerService;

/**
 * Applies player state broadcasts to the local player service. The "musicExit" extra is checked
 * first; when it is true, playback pauses and all notifications are cleared. Otherwise
 * "updateTitle" picks between only refreshing the notification title and updating the play/pause
 * state. The broadcast of the service's state happens only in the play/pause path.
 */
public class PlaybackStateReceiver extends BroadcastReceiver {

    final LocalPlayerService service;

    public PlaybackStateReceiver(LocalPlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalPlayerService.setMusicExit(service, intent.getBooleanExtra("musicExit", false));

        if (LocalPlayerService.isMusicExit(service)) {
            LocalPlayerService.invokePause(service);
            LocalPlayerService.getNotificationManager(service).cancelAll();
        }
        else {
            // A title update stores the new title and redraws the notification without changing
            // playback or broadcasting state.
            if (intent.getBooleanExtra("updateTitle", false)) {
                String title = intent.getStringExtra("title");
                LocalPlayerService.setMusicTitle(service, title);
                LocalPlayerService.refreshNotification(service);
            }
            else {
                // The "isPause" extra (default true) is stored with setShowNotification. For
                // example, true leads to invokePause and false to invokePlay, after which the new
                // state is broadcast.
                LocalPlayerService.setShowNotification(service, intent.getBooleanExtra("isPause", true));
                if (LocalPlayerService.isShowNotification(service)) {
                    LocalPlayerService.invokePause(service);
                }
                else {
                    LocalPlayerService.invokePlay(service);
                }

                LocalPlayerService.invokeBroadcastState(service);
            }
        }
    }

}
