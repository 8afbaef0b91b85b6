package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.music.MusicPlayManager;
import com.brinedor.videoDownloadSimple.LocalPlayerService;

/**
 * Turns playback-control broadcasts into actions on the local player service. The incoming action
 * is stored as the service's current source and then compared with the service's previous, next,
 * play/pause and exit actions. Matching ones drive MusicPlayManager or the service's pause and
 * play paths. After the checks, every broadcast ends with the service sending out its current
 * state.
 */
public class PlaybackActionReceiver extends BroadcastReceiver {

    final LocalPlayerService service;

    public PlaybackActionReceiver(LocalPlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first, because each check below reads the action back through getCurrentSource.
        LocalPlayerService.setCurrentSource(service, intent.getAction());
        // 上一首广播
        if (LocalPlayerService.getCurrentSource(service).equals(LocalPlayerService.getPreviousAction(service))) {
            // The change-music flag is set before playPrevious and playNext, so the service sees
            // it when the track changes.
            LocalPlayerService.setChangeMusic(service, true);
            MusicPlayManager.getInstance(service.getApplicationContext()).playPrevious();
        }
        // 下一首广播
        if (LocalPlayerService.getCurrentSource(service).equals(LocalPlayerService.getNextAction(service))) {
            LocalPlayerService.setChangeMusic(service, true);
            MusicPlayManager.getInstance(service.getApplicationContext()).playNext();
        }
        // 播放和暂停广播
        if (LocalPlayerService.getCurrentSource(service).equals(LocalPlayerService.getPauseAction(service))) {
            // Play/pause is a toggle: a playing player is paused, anything else is played.
            if (MusicPlayManager.getInstance(service.getApplicationContext()).isPlaying()) {
                LocalPlayerService.invokePause(service);
            } else {
                LocalPlayerService.invokePlay(service);
            }
        }
        // 删除广播
        if (LocalPlayerService.getCurrentSource(service).equals(LocalPlayerService.getExitAction(service))) {
            // Exit marks the service as exiting, pauses, clears all of its notifications and sets
            // the current index to -1.
            LocalPlayerService.setMusicExit(service, true);
            LocalPlayerService.invokePause(service);
            LocalPlayerService.getNotificationManager(service).cancelAll();
            MusicPlayManager.getInstance(service.getApplicationContext()).setCurrentIndex(-1);
        }

        // 发送广播告知最新的信息（动作）
        LocalPlayerService.invokeBroadcastState(service);
    }

}
