package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DownloadManager;
import unnamed.MusicDatabaseHelper;
import unnamed.MusicDownloadListener;
import unnamed.WebParseManager;

/** The finding and downloading jobs, from the browser's check button or page links to the downloads screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class FindAndDownloadTest {

    /**
     * A fresh folder per test for the served files.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(files.getRoot());
        WebParseManager.setRules(null); // a fresh process has no rules yet
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a page at the given path under the server's folder. Single quotes become double
     * quotes, so HTML attributes need no escaping in Java strings.
     */
    private void serve(String path, String html) throws Exception {
        File file = new File(files.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), html.replace('\'', '"').getBytes("UTF-8"));
    }

    /**
     * Waits in real time, sleeping 10 ms and draining the main looper each round. Results that
     * background threads post back to the main thread get run this way.
     */
    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls up to 500 rounds of about 10 ms, roughly 5 s, then fails if the condition still does
     * not hold.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idleFor(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the page in the browser as a link from another app does, and waits for the rules it fetches. */
    private WebActivity browse(String path) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + path));
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, view).setup().get();
        // The rules are fetched off the main thread. null means not fetched yet, as setUp leaves
        // them.
        waitUntil(() -> WebParseManager.getRules() != null);
        return browser;
    }

    /** Taps the check button and waits until the wait mask is gone. */
    private void check(WebActivity browser) throws Exception {
        browser.findViewById(R.id.web_btn_check_url).performClick();
        View mask = browser.findViewById(R.id.web_check_wait_mask);
        // The mask must show at once on the tap, before the search ends.
        assertEquals(View.VISIBLE, mask.getVisibility());
        waitUntil(() -> mask.getVisibility() != View.VISIBLE);
    }

    private static ListView popupList(WebActivity browser) {
        PopupWindow popup = WebActivity.getSearchPopup(browser);
        assertTrue(popup.isShowing());
        // The popup's list is the first child of its content view.
        return (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The popup's rows: "icon title|description" each. */
    private static List<String> popupRows(WebActivity browser) {
        ListView list = popupList(browser);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter, so rows that are off screen count too.
            View row = list.getAdapter().getView(i, null, list);
            // The icon is named by the drawable resource it was created from, such as icon_video.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.to_download_icon)).getDrawable()).getCreatedFromResId();
            rows.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(icon) + " "
                    + text(row, R.id.to_download_textview_title) + "|" + text(row, R.id.to_download_textview_desc));
        }
        return rows;
    }

    private static void tapRow(WebActivity browser, int position) {
        ListView list = popupList(browser);
        list.getAdapter().getView(position, null, list).performClick();
    }

    private static String toast() {
        // Drains the main looper so a toast posted by the click is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static android.app.DownloadManager.Request request(long id) {
        Context app = RuntimeEnvironment.getApplication();
        // null once the request is gone from the system download manager, as the delete case
        // expects.
        return shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
    }

    private static DownloadManager downloads() {
        return DownloadManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static List<String> urls(List<MusicModel> list) {
        List<String> urls = new ArrayList<String>();
        for (MusicModel m : list) {
            urls.add(m.getDownloadUrl());
        }
        return urls;
    }

    /** A page with one video, checked and its row tapped. */
    private WebActivity downloadAClip() throws Exception {
        // The link points back at the server, so the file can really be fetched.
        serve("example.com/clip", "<title>Clips</title><a href='" + server.getBaseUrl() + "clip.mp4'>clip</a>");
        WebActivity browser = browse("example.com/clip");
        check(browser);
        tapRow(browser, 0);
        return browser;
    }

    @Test
    public void checkListsThePageFilesAndShowsTheFullScreenAd() throws Exception {
        serve("example.com/page", "<title>Clips</title><a href='http://cdn.example/clip.mp4'>clip</a>"
                + "<a href='magnet:?xt=urn:btih:123'>all</a>");
        WebActivity browser = browse("example.com/page");
        check(browser);
        // A file row is titled with the link's last path part and described by its extension. The
        // magnet row takes the page title and the description bt.
        assertEquals(Arrays.asList("icon_video clip.mp4|mp4", "bt_default Clips|bt"), popupRows(browser));
        // Checking also starts the full-screen ad activity.
        Intent ad = shadowOf(browser).getNextStartedActivity();
        assertEquals(LaunchFullAdActivity.class.getName(), ad.getComponent().getClassName());
    }

    @Test
    public void checkRefusesYouTubeSaysWhenNothingIsFoundAndStops() throws Exception {
        serve("example.com/text", "<title>Text only</title><p>no media</p>");
        serve("example.com/page", "<title>Clips</title><a href='http://cdn.example/clip.mp4'>clip</a>");
        WebActivity browser = browse("example.com/text");
        check(browser);
        assertEquals(browser.getString(R.string.tip_check_url_nothing), toast());
        assertFalse(WebActivity.getSearchPopup(browser).isShowing());

        WebView web = WebActivity.getWebView(browser);
        web.loadUrl(server.getBaseUrl() + "example.com/page");
        // Checks again on the new page and stops at once; Stop is the mask's second child.
        browser.findViewById(R.id.web_btn_check_url).performClick();
        ((ViewGroup) browser.findViewById(R.id.web_check_wait_mask)).getChildAt(1).performClick(); // Stop
        // Lets real time pass so a late search result could arrive. It must not open the popup.
        idleFor(1000);
        assertEquals(View.GONE, browser.findViewById(R.id.web_check_wait_mask).getVisibility());
        assertFalse(WebActivity.getSearchPopup(browser).isShowing());

        // A YouTube page is refused with a toast, and the mask never shows.
        web.loadUrl("https://m.youtube.com/watch?v=1");
        browser.findViewById(R.id.web_btn_check_url).performClick();
        assertEquals(browser.getString(R.string.download_youtube_url_warning), toast());
        assertEquals(View.GONE, browser.findViewById(R.id.web_check_wait_mask).getVisibility());
    }

    @Test
    public void pageLinksAndBrowserDownloadsShowInThePopup() throws Exception {
        WebActivity browser = browse("whitelisted.example/songs");
        WebView web = WebActivity.getWebView(browser);
        // true: the browser handles the magnet link itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "magnet:?xt=urn:btih:abc"));
        // All rows are passed as the failure message, to show what the popup held.
        assertTrue(popupRows(browser).toString(), popupRows(browser).get(0).startsWith("bt_default " + server.getBaseUrl()));
        // The whitelist report is sent off the main thread, so the test waits until the server has
        // received it.
        waitUntil(() -> !server.received.isEmpty());
        assertEquals("videos/upload_whitelist_info", server.received.get(0).path);
        assertEquals("magnet:?xt=urn:btih:abc", server.received.get(0).params.get("download"));

        android.webkit.DownloadListener download = shadowOf(web).getDownloadListener();
        // 3 * 1024 * 1024 bytes shows as 3.0MB after the extension, and %20 in the URL becomes a
        // space in the title.
        download.onDownloadStart("http://cdn.example/a%20song.mp3", "", "", "audio/mpeg", 3 * 1024 * 1024);
        assertEquals(Arrays.asList("icon_music a song.mp3|mp3 | 3.0MB"), popupRows(browser));
        // Each browser download replaces the popup's rows instead of adding to them.
        download.onDownloadStart("http://cdn.example/pack.torrent", "", "", "application/x-bittorrent", 0);
        assertEquals(Arrays.asList("bt_default pack.torrent|torrent"), popupRows(browser));

        WebActivity.getSearchPopup(browser).dismiss();
        // An APK is refused with a toast and the popup stays closed.
        download.onDownloadStart("http://cdn.example/app.apk", "", "", "application/vnd.android.package-archive", 0);
        assertEquals(browser.getString(R.string.tip_apk_not_download), toast());
        assertFalse(WebActivity.getSearchPopup(browser).isShowing());
    }

    @Test
    public void tappingAFoundFileDownloadsIt() throws Exception {
        WebActivity browser = downloadAClip();
        assertEquals(browser.getString(R.string.tip_add_to_download), toast());
        // The interstitial shows only after background work, so this waits in real time.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // the interstitial
        assertFalse(WebActivity.getSearchPopup(browser).isShowing());

        MusicModel clip = downloads().getDownloadingList().get(0);
        android.app.DownloadManager.Request request = request(clip.downloadId);
        assertEquals(server.getBaseUrl() + "clip.mp4", shadowOf(request).getUri().toString());
        // Downloads go to the media_download folder under the link's file name.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/media_download/clip.mp4"));
        // The download is recorded as unfinished in the database at once.
        assertEquals(Arrays.asList(clip.getDownloadUrl()), urls(MusicDatabaseHelper.getInstance(browser).getUnfinishedMusic()));
        // The browser's badge counts the one running download.
        assertEquals("1", ((TextView) browser.findViewById(R.id.search_tip_download_count)).getText().toString());
    }

    @Test
    public void aFoundFileIsNotDownloadedTwiceAndASameNamedOneGetsAFreeName() throws Exception {
        WebActivity browser = downloadAClip();
        check(browser);
        tapRow(browser, 0);
        // Tapping the same URL again is refused, and the list keeps one entry.
        assertEquals(browser.getString(R.string.tip_already_download), toast());
        assertEquals(1, downloads().getDownloadingList().size());

        // a file of a name that the download folder holds already
        new File(DownloadManager.DOWNLOAD_PATH, "twin.mp4").createNewFile();
        serve("example.org/twin", "<a href='http://cdn.example/twin.mp4'>twin</a>");
        WebActivity.getWebView(browser).loadUrl(server.getBaseUrl() + "example.org/twin");
        check(browser);
        tapRow(browser, 0);
        MusicModel twin = downloads().getDownloadingList().get(1);
        // twin.mp4 exists already, so (2) goes before the extension. The model's local path names
        // the same file.
        assertTrue(shadowOf(request(twin.downloadId)).getDestination().getPath().endsWith("/media_download/twin(2).mp4"));
        assertEquals(DownloadManager.DOWNLOAD_PATH + "/twin(2).mp4", twin.getNativeFileUrl());
    }

    /** Opens the downloads screen from the browser's download button. */
    private static DownloadStateActivity openDownloads(WebActivity browser) throws Exception {
        browser.findViewById(R.id.search_btn_download).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        // Skips other started activities, such as the ad, until the downloads screen.
        while (!DownloadStateActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(browser).getNextStartedActivity();
        }
        return Robolectric.buildActivity(DownloadStateActivity.class, intent).setup().get();
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** Waits until the first row of the list shows text in its view id. */
    private static View waitForRow(ListView list, int id, String text) throws Exception {
        // Rebuilds the row on each poll, so it shows the model's latest state.
        waitUntil(() -> list.getAdapter().getCount() > 0 && text(list.getAdapter().getView(0, null, list), id).startsWith(text));
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void progressReportedByTheHostShowsAndTheEndMovesTheFile() throws Exception {
        WebActivity browser = downloadAClip();
        DownloadStateActivity screen = openDownloads(browser);
        List<String> told = new ArrayList<String>();
        downloads().addListener(new MusicDownloadListener() {
            public void onDownloadStart(MusicModel music) { }
            public void onDownloadProgress(MusicModel music, float progress, int size, int total, float speed) {
                // Records the thread, to check that progress arrives on the test's thread.
                told.add("progress on " + Thread.currentThread().getName());
            }
            public void onDownloadComplete(MusicModel music, String path) { told.add("complete " + path); }
            public void onDownloadSuspend(MusicModel music) { }
            public void onDownloadFailure(MusicModel music) { told.add("failure " + music.getDownloadUrl()); }
        });
        ListView downloading = list(screen, R.id.download_listview);
        MusicModel clip = downloads().getDownloadingList().get(0);

        android.app.DownloadManager.Request request = request(clip.downloadId);
        // 1 MB of 2 MB reads as 1.0/2.0 MB and fills the bar to 50.
        shadowOf(request).setTotalSize(2 * 1024 * 1024);
        shadowOf(request).setBytesSoFar(1024 * 1024);
        shadowOf(request).setStatus(android.app.DownloadManager.STATUS_RUNNING);
        View row = waitForRow(downloading, R.id.music_item_desc, "1.0/2.0 MB  (");
        assertEquals(50, (int) ReflectionHelpers.getField(row.findViewById(R.id.music_item_loading_bar), "progress"));

        shadowOf(request).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        // The end arrives as a broadcast carrying the download id. The status set just before
        // decides success or failure.
        screen.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, clip.downloadId));
        waitForRow(list(screen, R.id.local_listview), R.id.complete_title, "clip.mp4");
        assertEquals(0, downloading.getAdapter().getCount());
        assertEquals(Arrays.asList(clip.getDownloadUrl()), urls(MusicDatabaseHelper.getInstance(screen).getDownloadedMusic()));
        // No downloads are left running, so the badge is INVISIBLE.
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.search_tip_download_count).getVisibility());

        // a second download fails
        WebActivity.getWebView(browser).loadUrl(server.getBaseUrl() + "example.com/other");
        serve("example.com/other", "<a href='" + server.getBaseUrl() + "other.mp3'>song</a>");
        check(browser);
        tapRow(browser, 0);
        // Index 0 again, since the finished clip has left the downloading list.
        MusicModel other = downloads().getDownloadingList().get(0);
        shadowOf(request(other.downloadId)).setStatus(android.app.DownloadManager.STATUS_FAILED);
        screen.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, other.downloadId));
        row = waitForRow(downloading, R.id.music_item_desc, "Download Failed!");
        assertEquals(View.VISIBLE, row.findViewById(R.id.music_item_imageview_tip).getVisibility());

        // a third one, that the host cannot fetch, does not start
        shadowOf(WebActivity.getWebView(browser)).getDownloadListener().onDownloadStart(
                "ftp://cdn.example/song.mp3", "", "", "audio/mpeg", 0);
        // The ftp link does not start: the tap gives a failure toast and a failure callback.
        tapRow(browser, 0);
        assertEquals(browser.getString(R.string.tip_do_download_failed), toast());
        // Listener order: one progress on the test thread, the clip's completion with its local
        // path, then both failures.
        assertEquals(Arrays.asList("progress on " + Thread.currentThread().getName(), "complete " + clip.getNativeFileUrl(),
                "failure " + other.getDownloadUrl(), "failure ftp://cdn.example/song.mp3"), told);
    }

    @Test
    public void aTorrentFromThePopupFetchesTheChosenSongs() throws Exception {
        // This test needs the torrent under stubs/backend/files instead of the temporary folder.
        server.stop();
        server = BackendServer.start(new File("stubs/backend/files"));
        String torrent = server.getBaseUrl() + "love-songs-collection.torrent";
        // the wait for the torrent is given up in a browser that is then closed
        WebActivity closed = browse("songs.example/");
        shadowOf(WebActivity.getWebView(closed)).getDownloadListener().onDownloadStart(torrent, "", "", "application/x-bittorrent", 239);
        tapRow(closed, 0);
        // Gives up the wait before the torrent is found. The browser is then finished, and its
        // late result must not reach the second browser.
        ShadowDialog.getLatestDialog().cancel();
        closed.finish();
        WebActivity browser = browse("songs.example/");
        // a song downloaded before stays out of the torrent's files
        new File(DownloadManager.DOWNLOAD_PATH).mkdirs();
        // A file already in the download folder must not be fetched from the torrent.
        new File(DownloadManager.DOWNLOAD_PATH, "earlier.mp3").createNewFile();
        shadowOf(WebActivity.getWebView(browser)).getDownloadListener().onDownloadStart(torrent, "", "", "application/x-bittorrent", 239);
        // the notification shown while the transfer starts
        NotificationManager notifications = (NotificationManager) browser.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<Notification>();
        List<String> done = new ArrayList<String>();
        downloads().addListener(new MusicDownloadListener() {
            // Copies the notifications that are showing when the download starts.
            public void onDownloadStart(MusicModel music) { shown.addAll(shadowOf(notifications).getAllNotifications()); }
            public void onDownloadProgress(MusicModel music, float progress, int size, int total, float speed) { }
            public void onDownloadComplete(MusicModel music, String path) { done.add(path); }
            public void onDownloadSuspend(MusicModel music) { }
            public void onDownloadFailure(MusicModel music) { }
        });
        tapRow(browser, 0);
        // The dialog is built on the browser activity itself.
        assertSame(browser, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // "wait for finding bt file", then the torrent's files
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_child_listview) != null);
        AlertDialog files = ShadowAlertDialog.getLatestAlertDialog();
        // Selects every file, then downloads the selection.
        files.findViewById(R.id.bt_child_btn_all).performClick();
        files.findViewById(R.id.bt_child_btn_selected).performClick();
        // Two songs complete, but the listener is told once, with the torrent's folder as the
        // path.
        waitUntil(() -> downloads().getCompletedList().size() == 2);
        assertEquals(Arrays.asList(DownloadManager.DOWNLOAD_PATH + "/love-songs-collection"), done);
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Tapping the start notification opens SearchActivity.
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        DownloadStateActivity screen = openDownloads(browser);
        ListView completed = list(screen, R.id.local_listview);
        List<String> songs = new ArrayList<String>();
        for (int i = 0; i < completed.getAdapter().getCount(); i++) {
            songs.add(text(completed.getAdapter().getView(i, null, completed), R.id.complete_title));
        }
        // Exactly the two songs are listed, in this order.
        assertEquals(Arrays.asList("Endless Love.mp3", "Love Story.mp3"), songs);
        assertEquals(0, list(screen, R.id.download_listview).getAdapter().getCount());
        // The song on disk has all 3000 bytes.
        assertEquals(3000, new File(DownloadManager.DOWNLOAD_PATH, "love-songs-collection/Love Story.mp3").length());
    }

    /**
     * A horizontal drag at mid-height in 10 equal steps, all with one timestamp.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theDownloadsScreenPausesResumesDeletesAndSurvivesARestart() throws Exception {
        WebActivity browser = downloadAClip();
        DownloadStateActivity screen = openDownloads(browser);
        ListView downloading = list(screen, R.id.download_listview);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.fragment_view_pager);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.search_tab_kind);
        // The tab and the pager follow each other both ways: a tab tap pages to 1, a right swipe
        // pages back to 0 and focuses the first tab.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 50, pager.getWidth() - 50);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(screen.getResources().getColor(R.color.music_tab_text_fouced),
                ((TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1)).getCurrentTextColor());

        MusicModel clip = downloads().getDownloadingList().get(0);
        View row = downloading.getAdapter().getView(0, null, downloading);
        // The control toggles a running download to paused.
        row.findViewById(R.id.download_ctrl).performClick();
        assertEquals(MusicModel.MusicDownloadStatus.SUSPEND, clip.getStatus());
        row = downloading.getAdapter().getView(0, null, downloading);
        assertEquals("Paused", text(row, R.id.music_item_desc));

        ((CheckBox) browser.findViewById(R.id.navi_wifi_switch)).setChecked(true);
        // With navi_wifi_switch checked, resuming fails with a toast and the download stays
        // paused.
        row.findViewById(R.id.download_ctrl).performClick();
        assertEquals(screen.getString(R.string.tip_resume_failed), toast());
        ((CheckBox) browser.findViewById(R.id.navi_wifi_switch)).setChecked(false);
        row.findViewById(R.id.download_ctrl).performClick();
        assertEquals(MusicModel.MusicDownloadStatus.DOWNLOADING, clip.getStatus());
        // the host is told through its downloads table
        List<ShadowContentResolver.UpdateStatement> told = shadowOf(screen.getContentResolver()).getUpdateStatements();
        assertEquals("content://downloads/my_downloads/" + clip.downloadId, told.get(0).getUri().toString());
        assertEquals("[1, 0]", Arrays.asList(told.get(0).getContentValues().get("control"),
                told.get(1).getContentValues().get("control")).toString());

        // the app starts again: the paused download is listed again
        row.findViewById(R.id.download_ctrl).performClick();
        shadowOf(request(clip.downloadId)).setStatus(android.app.DownloadManager.STATUS_PAUSED);
        DownloadManager restarted = new DownloadManager(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(clip.getDownloadUrl()), urls(restarted.getDownloadingList()));
        assertEquals(MusicModel.MusicDownloadStatus.SUSPEND, restarted.getDownloadingList().get(0).getStatus());

        // the row menu cancels and deletes it
        ((ViewGroup) downloading.getAdapter().getView(0, null, downloading)).getChildAt(0).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("cancel and delete", menu.getListView().getAdapter().getItem(0));
        shadowOf(menu).clickOnItem(0);
        assertEquals(0, downloading.getAdapter().getCount());
        // Deleting removes the request from the host and the unfinished record from the database.
        assertNull(request(clip.downloadId));
        assertTrue(MusicDatabaseHelper.getInstance(screen).getUnfinishedMusic().isEmpty());
    }
}
