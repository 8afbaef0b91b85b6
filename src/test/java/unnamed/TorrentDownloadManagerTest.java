package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.MusicModel;

import backend.BackendServer;
import downloader.download.youtube.tubemate.facebook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives TorrentDownloadManager against a local BackendServer, which rewrites the {base} web seed
 * in its .torrent files to the server's own address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TorrentDownloadManagerTest {

    private BackendServer backend;
    private TorrentDownloadManager manager;
    private File dest;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory. The expected file sizes below come from
        // the torrent there.
        backend = BackendServer.start(new File("stubs/backend/files"));
        Fabric.with(RuntimeEnvironment.getApplication(), new Crashlytics()); // as MusicDownloadApp.onCreate
        CurrentActivityHolder.setCurrentActivity(Robolectric.setupActivity(Activity.class));
        dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media_download");
        manager = TorrentDownloadManager.getInstance();
        // The manager is a singleton keyed by download URL, so tasks from earlier tests are
        // dropped.
        manager.tasks.clear();
        // Each callback is logged as a string, which waitFor and the asserts look for.
        manager.setListener(new MusicDownloadListener() {
            public void onDownloadStart(MusicModel music) { calls.add("start"); }
            public void onDownloadProgress(MusicModel music, float progress, int size, int total, float speed) {
                calls.add("progress " + size + "/" + total);
            }
            public void onDownloadComplete(MusicModel music, String message) { calls.add("succeeded"); }
            public void onDownloadSuspend(MusicModel music) { calls.add("suspend"); }
            public void onDownloadFailure(MusicModel music) { calls.add("failed"); }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static MusicModel bt(String url) {
        MusicModel music = new MusicModel();
        // Every model gets mid b1, which the push_error report must carry.
        music.setMid("b1");
        music.setDownloadUrl(url);
        music.setMusicMimeType("bt");
        return music;
    }

    private FileSelectionCallback callback(final List<String> selections) {
        return new FileSelectionCallback() {
            public void onFileSelected(MusicModel music, boolean filesLoaded, boolean accepted) {
                selections.add(filesLoaded + " " + accepted);
            }
        };
    }

    /**
     * Polls up to 500 times at 10 ms (about 5 s), idling the main looper each round so posted
     * callbacks land. On timeout it fails, listing the calls seen so far.
     */
    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.toString(), calls.contains(call));
    }

    // startDownloadTo as DownloadManager calls it; the dialog lists the media files, both are chosen
    private MusicModel chooseMediaFiles(List<String> selections) throws Exception {
        MusicModel music = bt(backend.getBaseUrl() + "love-songs-collection.torrent");
        // get() waits for the task that startDownloadTo returns. The dialog shows only after the
        // main looper is idled.
        manager.startDownloadTo(music, dest.getPath(), callback(selections)).get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = ((ListView) dialog.findViewById(R.id.bt_child_listview)).getAdapter();
        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            // Rows whose content has zero height are hidden, so only shown names are compared.
            if (row.findViewById(R.id.bt_child_file_content).getLayoutParams().height != 0)
                listed.add(((TextView) row.findViewById(R.id.bt_child_file_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Love Story.mp3", "Endless Love.mp3"), listed);
        // Select all, then confirm; readme.txt must still not be downloaded.
        dialog.findViewById(R.id.bt_child_btn_all).performClick();
        dialog.findViewById(R.id.bt_child_btn_selected).performClick();
        return music;
    }

    @Test
    public void chosenFilesOfATorrentAreFetchedFromItsWebSeed() throws Exception {
        List<String> selections = new ArrayList<String>();
        MusicModel music = chooseMediaFiles(selections);
        waitFor("succeeded");
        assertEquals(Arrays.asList("true true"), selections);
        // 5000 = 3000 (Love Story) + 2000 (Endless Love), the two chosen files.
        assertTrue(calls.toString(), calls.indexOf("start") == 0 && calls.indexOf("progress 3000/5000") > 0);
        assertEquals("succeeded", calls.get(calls.size() - 1));
        File dir = new File(dest, "love-songs-collection");
        // Files land in a folder under dest named after the .torrent.
        assertEquals(dir.getPath(), music.getNativeFileUrl());
        assertEquals(MusicModel.MusicDownloadStatus.SUCCESS, music.getStatus());
        assertEquals(3000, new File(dir, "Love Story.mp3").length());
        assertEquals(2000, new File(dir, "Endless Love.mp3").length());
        assertFalse(new File(dir, "readme.txt").exists());
    }

    @Test
    public void aTransferCanBeSuspendedResumedAndStopped() throws Exception {
        MusicModel music = chooseMediaFiles(new ArrayList<String>());
        // Suspended before the transfer starts, so neither start nor success may appear within 200
        // ms.
        assertTrue(manager.suspendDownload(music));
        assertEquals(MusicModel.MusicDownloadStatus.SUSPEND, music.getStatus());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calls.toString(), calls.contains("start") || calls.contains("succeeded"));

        assertTrue(manager.startDownload(music));
        waitFor("succeeded");
        assertFalse(new File(dest, "love-songs-collection/readme.txt").exists());

        calls.clear();
        // Started and stopped at once. The task stays listed but idle, and no callback fires.
        assertTrue(manager.startDownload(music));
        manager.stopDownload(music);
        assertFalse(manager.tasks.get(music.getDownloadUrl()).second.isStreaming());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), calls);
    }

    @Test
    public void aTorrentWithoutMetadataFailsAndIsReported() throws Exception {
        List<String> selections = new ArrayList<String>();
        // This magnet's metadata is never obtained, so the callback reports files not loaded and
        // not accepted.
        manager.startDownloadTo(bt("magnet:?xt=urn:btih:c12fe1c06bba254a9dc9f519b335aa7c1367a88a"),
                dest.getPath(), callback(selections)).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("false false"), selections);

        // a stored download resumed as DownloadManager does, whose .torrent is gone
        assertTrue(manager.startDownload(bt(backend.getBaseUrl() + "gone.torrent")));
        // gone.torrent is absent, so the server answers 404 and the download fails.
        waitFor("failed");
        // The error report is posted separately; wait up to about 5 s for it.
        for (int i = 0; i < 500 && backend.received.isEmpty(); i++)
            Thread.sleep(10);
        assertEquals("musics/push_error", backend.received.get(0).path);
        assertEquals("b1", backend.received.get(0).params.get("id"));
    }
}
