// Not compiled yet: move to src/test/java when LocalPlayerService joins the build (it needs DownloadStateActivity, issue 10).
package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brinedor.music.MusicPlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Android hands each startService intent to the running service
    private String step(LocalPlayerService service, String action) {
        if (action != null) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            service.onStartCommand(started, 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent state = sent.get(sent.size() - 1);
        assertEquals("VIDEO_DOWNLOAD_SERVICE_ACTIVITY", state.getAction());
        return state.getStringExtra("title") + (MusicPlayManager.getInstance(app).isPlaying() ? " playing" : " paused");
    }

    @Test
    public void playsLocalListFromNotificationActionsAndBroadcastsState() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MusicModel> list = new ArrayList<>();
        for (String name : new String[]{"a.mp3", "b.mp3", "clip.mp4", "c.mp3"}) {
            File file = new File(app.getFilesDir(), name);
            new FileOutputStream(file).close();
            MusicModel model = new MusicModel();
            model.setNativeFileUrl(file.getPath());
            model.setTitle(name);
            list.add(model);
        }
        ServiceController<LocalPlayerService> controller = Robolectric.buildService(LocalPlayerService.class).create();
        LocalPlayerService service = controller.get();
        MusicPlayManager manager = MusicPlayManager.getInstance(app);
        manager.setMusicList(list);
        manager.setCurrentIndex(0);
        manager.startPlayerService(list.get(0));

        assertEquals("a.mp3 playing", step(service, null));
        assertEquals("a.mp3 paused", step(service, "vd_pause"));
        assertEquals("a.mp3 playing", step(service, "vd_pause"));
        assertEquals("b.mp3 playing", step(service, "vd_next"));
        // the video in between is skipped, the list wraps around
        assertEquals("c.mp3 playing", step(service, "vd_next"));
        assertEquals("a.mp3 playing", step(service, "vd_next"));
        assertEquals("c.mp3 playing", step(service, "vd_previous"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        assertEquals("c.mp3 paused", step(service, "vd_exit"));
        assertEquals(0, shadowOf(notifications).size());
        controller.destroy();
    }
}
