package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.music.MusicPlayManager;

import downloader.download.youtube.tubemate.facebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadManager;
import unnamed.MusicDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LibraryTest {

    private static final String CONVERTER = "mp3.converter.video.tubemate.youtube.soundcloud.music.download";

    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadStateActivity activity;
    private ListView list;
    private LocalPlayerService service;

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        // Every file written here reports 65000 ms, which the rows show as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
    }

    // a finished download: its file (or BT folder) where DownloadManager puts them, its record saved as SUCCESS
    private File place(String name, String singer, String type) throws Exception {
        File file = new File(DownloadManager.DOWNLOAD_PATH, name);
        // A BT download is a folder, so no file is written for it. The caller adds its contents.
        if (!type.equals("bt")) {
            // 2048 bytes are shown as 2.0KB.
            write(file, 2048);
        }
        MusicModel model = new MusicModel();
        model.setDownloadUrl("http://example.com/" + name);
        model.setNativeFileUrl(file.getPath());
        model.setTitle(name);
        model.setSinger(singer);
        model.setMusicMimeType(type);
        model.setStatus(MusicModel.MusicDownloadStatus.SUCCESS);
        MusicDatabaseHelper.getInstance(app).saveMusic(model);
        return file;
    }

    // the screen as the browser's download button opens it, on its "completed" tab
    private void open() {
        activity = Robolectric.buildActivity(DownloadStateActivity.class, new Intent(app, DownloadStateActivity.class)).setup().get();
        ((ViewGroup) activity.findViewById(R.id.search_tab_kind)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.local_listview);
    }

    // runs posted work; Android hands each startService intent to the one running service
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains every intent passed to startService. Robolectric does not deliver them to a
        // service by itself.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // The service is created once and reused for all later intents, so it keeps its state
            // between taps.
            if (service == null) {
                service = Robolectric.buildService(LocalPlayerService.class, started).create().get();
            }
            service.onStartCommand(started, 0, 1);
            // Idles after each intent because handling one may post work or start the service
            // again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tap(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        idle();
    }

    private Dialog menu(int row, String action) {
        tap(row, R.id.edit_music);
        ShadowDialog.getLatestDialog().findViewById(R.id.music_menu).findViewWithTag(action).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void notificationButton(int id) {
        // Notification 60 is the player's. Its RemoteViews are inflated into real views so that a
        // button can be clicked.
        shadowOf(notifications()).getNotification(60).contentView.apply(app, null).findViewById(id).performClick();
        idle();
    }

    // the row marked as playing, the controller's title, the notification's title and whether the player plays
    private String playing() {
        // Stays -1 when no row has the playing colour. Every row background is cast to
        // ColorDrawable.
        int marked = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ColorDrawable) list.getChildAt(i).getBackground()).getColor() == app.getColor(R.color.music_play_cur)) {
                marked = i;
            }
        }
        View controller = activity.findViewById(R.id.music_controller);
        // Gives e.g. "0 a.mp3 a.mp3 playing". When notification 60 is gone the title is left out,
        // as in "-1 - paused".
        String state = marked + " " + (controller.getVisibility() == View.VISIBLE ? text(controller, R.id.controller_music_name) : "-");
        Notification notification = shadowOf(notifications()).getNotification(60);
        if (notification != null) {
            state += " " + text(notification.contentView.apply(app, null), R.id.notification_music_title);
        }
        return state + (MusicPlayManager.getInstance(app).isPlaying() ? " playing" : " paused");
    }

    private void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // the records the app finds at its start, as after a restart
    @Test
    public void listShowsDownloadsWithBtFolderExpanded() throws Exception {
        place("song.mp3", "Singer", "mp3");
        place("clip.mp4", "", "mp4");
        File folder = place("album", "", "bt");
        write(new File(folder, "track.mp3"), 1024);
        write(new File(folder, "cover.jpg"), 10);
        open();

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int icon = shadowOf(((ImageView) row.findViewById(R.id.complete_imageview)).getDrawable()).getCreatedFromResId();
            rows.add(app.getResources().getResourceEntryName(icon) + " " + text(row, R.id.complete_title) + " / "
                    + text(row, R.id.music_singer) + " / " + text(row, R.id.music_info));
        }
        // The BT folder has no row of its own. Its track.mp3 is listed (1024 bytes = 1.0KB) and
        // cover.jpg is not. The clip's empty singer gives "/  /".
        assertEquals("[icon_music song.mp3 / Singer / mp3 | 2.0KB | 01:05, icon_video clip.mp4 /  / mp4 | 2.0KB | 01:05, "
                + "icon_music track.mp3 /  / mp3 | 1.0KB | 01:05]", rows.toString());
    }

    @Test
    public void tappingAudioPlaysItThroughTheServiceAndNotification() throws Exception {
        // Every player source reports a length of 65000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        place("a.mp3", "A", "mp3");
        place("clip.mp4", "", "mp4");
        place("b.mp3", "B", "mp3");
        File folder = place("live", "", "bt");
        write(new File(folder, "x.mp3"), 10);
        write(new File(folder, "y.mp3"), 10);
        open();

        tap(0, R.id.music_item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View controller = activity.findViewById(R.id.music_controller);
        // 5 s played, 5 s skipped forward, 1 s more
        controller.findViewById(R.id.controller_ffwd).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 5 s played, then 5 s skipped, then 1 s more makes 00:11 of 01:05.
        assertEquals("00:11 01:05", text(controller, R.id.controller_time_current) + " " + text(controller, R.id.controller_time));
        assertEquals("0 a.mp3 a.mp3 playing", playing());
        // Tapping the row that is already playing toggles it between pause and play.
        tap(0, R.id.music_item);
        assertEquals("0 a.mp3 a.mp3 paused", playing());
        tap(0, R.id.music_item);
        assertEquals("0 a.mp3 a.mp3 playing", playing());
        controller.findViewById(R.id.controller_pause).performClick();
        idle();
        assertEquals("0 a.mp3 a.mp3 paused", playing());

        // the notification's buttons move through the audio files, passing the video by; tapping it opens this tab
        notificationButton(R.id.notification_next_song_button);
        // Row 1 is the video, so "next" from row 0 lands on row 2.
        assertEquals("2 b.mp3 b.mp3 playing", playing());
        notificationButton(R.id.notification_play_button);
        assertEquals("2 b.mp3 b.mp3 paused", playing());
        notificationButton(R.id.notification_previous_song_button);
        assertEquals("0 a.mp3 a.mp3 playing", playing());
        Intent back = shadowOf(shadowOf(notifications()).getNotification(60).contentIntent).getSavedIntent();
        View pager = Robolectric.buildActivity(DownloadStateActivity.class, back).setup().get().findViewById(R.id.fragment_view_pager);
        // Page 1 of the pager is the "completed" tab.
        assertEquals(1, ((ViewPager) pager).getCurrentItem());

        // the second file of a BT folder: next goes on from its own row, round to the first
        String last = text(list.getChildAt(4), R.id.complete_title);
        tap(4, R.id.music_item);
        assertEquals("4 " + last + " " + last + " playing", playing());
        notificationButton(R.id.notification_next_song_button);
        assertEquals("0 a.mp3 a.mp3 playing", playing());

        // The delete intent is what dismissing the notification sends. It stops playback and hides
        // the controller.
        shadowOf(notifications()).getNotification(60).deleteIntent.send();
        idle();
        assertEquals("-1 - paused", playing());
        // a song tapped after that shows the controller again
        tap(2, R.id.music_item);
        assertEquals("2 b.mp3 b.mp3 playing", playing());
    }

    @Test
    public void tappingVideoOpensItOrTheConverter() throws Exception {
        File clip = place("clip.mp4", "", "mp4");
        place("notes.zzz", "", "zzz");
        open();
        tap(0, R.id.music_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_open_way).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The expected path goes through toURI so it matches the form of the intent's data URI.
        assertEquals(Intent.ACTION_VIEW + " " + clip.toURI().getPath() + " video/mp4", view.getAction() + " " + view.getData().getPath() + " " + view.getType());

        // no converter: the store's page for it
        tap(0, R.id.music_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_convert).performClick();
        ok(ShadowDialog.getLatestDialog());
        // With no converter installed, OK in the dialog opens the store page.
        assertEquals("market://details?id=" + CONVERTER, shadowOf(activity).getNextStartedActivity().getDataString());

        // the converter installed: it starts with the file
        PackageInfo converter = new PackageInfo();
        converter.packageName = CONVERTER;
        shadowOf(app.getPackageManager()).installPackage(converter);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = CONVERTER;
        main.activityInfo.name = CONVERTER + ".Main";
        // The package also needs a launcher activity for a launch intent to resolve to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CONVERTER), main);
        tap(0, R.id.music_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_convert).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CONVERTER + " " + clip.getPath(), started.getComponent().getPackageName() + " " + started.getStringExtra("local_video_path"));

        // a file of no known type: any app may open it
        tap(1, R.id.music_item);
        // notes.zzz is row 1.
        assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void renameChangesFileRecordAndRowKeepingOneExtension() throws Exception {
        File song = place("song.mp3", "Singer", "mp3");
        File other = place("other.mp3", "", "mp3");
        open();
        Dialog dialog = menu(0, "editName");
        EditText name = (EditText) dialog.findViewById(R.id.new_mp3_name);
        // The field shows the name without its extension. Saving adds ".mp3" back once, giving
        // tune.mp3.
        assertEquals("song", name.getText().toString());
        name.setText("tune");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();

        File renamed = new File(DownloadManager.DOWNLOAD_PATH, "tune.mp3");
        assertEquals("false true", song.exists() + " " + renamed.exists());
        assertEquals(renamed.getPath(), MusicDatabaseHelper.getInstance(app).getDownloadedMusic().get(0).getNativeFileUrl());
        assertEquals("tune.mp3", text(list.getChildAt(0), R.id.complete_title));

        // the name of another file: neither file nor record changes
        dialog = menu(0, "editName");
        ((EditText) dialog.findViewById(R.id.new_mp3_name)).setText("other");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("true true", renamed.exists() + " " + other.exists());
        assertEquals(renamed.getPath(), MusicDatabaseHelper.getInstance(app).getDownloadedMusic().get(0).getNativeFileUrl());
    }

    @Test
    public void infoShowsDetailsAndPathShowsWhereTheFileIs() throws Exception {
        File song = place("song.mp3", "Singer", "mp3");
        open();
        View info = menu(0, "showInfo").getWindow().getDecorView();
        // Field order: title, singer, type, duration, size, path.
        assertEquals("song.mp3 Singer mp3 01:05 2.0KB " + song.getPath(), text(info, R.id.m_songer) + " " + text(info, R.id.m_singer)
                + " " + text(info, R.id.m_album) + " " + text(info, R.id.m_lang) + " " + text(info, R.id.m_size) + " " + text(info, R.id.m_path));
        info.findViewById(R.id.btn_ok).performClick();

        menu(0, "getPath");
        assertEquals(song.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesFileRowAndRecordAndPlaybackGoesOn() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        File a = place("a.mp3", "A", "mp3");
        place("b.mp3", "B", "mp3");
        place("c.mp3", "C", "mp3");
        place("clip.mp4", "", "mp4");
        open();
        // Row 1 is b.mp3.
        tap(1, R.id.music_item);

        // an earlier row: the playing one moves up and next goes on from it
        ok(menu(0, "delete"));
        assertEquals("false 3 3", a.exists() + " " + list.getChildCount() + " " + MusicDatabaseHelper.getInstance(app).getDownloadedMusic().size());
        assertEquals("0 b.mp3 b.mp3 playing", playing());
        notificationButton(R.id.notification_next_song_button);
        // With a.mp3 gone, c.mp3 is at row 1.
        assertEquals("1 c.mp3 c.mp3 playing", playing());

        // the playing row: playback stops
        ok(menu(1, "delete"));
        // c.mp3 was both playing and deleted.
        assertEquals("-1 - paused", playing());
        assertEquals("b.mp3", text(list.getChildAt(0), R.id.complete_title));
        tap(0, R.id.music_item);
        assertEquals("0 b.mp3 b.mp3 playing", playing());

        // no audio file left: next and previous find none to play
        ok(menu(0, "delete"));
        // No notification is left to press, so the manager is called directly.
        MusicPlayManager.getInstance(app).playNext();
        MusicPlayManager.getInstance(app).playPrevious();
        idle();
        assertEquals("-1 - paused", playing());
    }
}
