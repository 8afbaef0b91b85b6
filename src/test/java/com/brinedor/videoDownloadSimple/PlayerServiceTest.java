package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerServiceTest {

    @Test
    public void playsPreviewAndReportsBufferingAndCompletion() {
        Application app = RuntimeEnvironment.getApplication();
        // a call in a wrong state errs as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        String url = "http://localhost/preview.mp3";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 200);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);

        PlayerService.play(app, "m1", url);
        Intent start = shadowOf(app).getNextStartedService();
        PlayerService service = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1).get();
        // the stream reports how much of it is buffered while it plays
        info.scheduleEventAtOffset(1000, (player, shadow) -> service.onBufferingUpdate(player, 60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Set<String> sent = new LinkedHashSet<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction() + " " + intent.getStringExtra("player_music_id")
                    + (intent.hasExtra("player_buff_percent") ? " " + intent.getIntExtra("player_buff_percent", 0) : ""));
        }
        assertEquals("[PlayerService_prepared m1, PlayerServic_buff m1 60, PlayerService_complete m1]", sent.toString());

        // the ended song played again is prepared anew, and so is a song whose preparing failed, asked for again
        shadowOf(app).clearBroadcastIntents();
        String later = "http://localhost/later.mp3";
        PlayerService.play(app, "m1", url);
        PlayerService.play(app, "m2", later);
        PlayerService.play(app, "m2", later);
        for (int i = 2; i <= 4; i++) {
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (i == 3) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(later), info);
            }
        }
        sent.clear();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction() + " " + intent.getStringExtra("player_music_id"));
        }
        assertEquals("[PlayerService_prepared m1, PlayerService_play_failed m2, PlayerService_prepared m2]", sent.toString());
    }
}
