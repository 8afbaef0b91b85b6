package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;

import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class SearchActivityTest {

    private BackendServer server;
    private Application app;
    private SearchActivity search;
    private Intent inputIntent;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(new File("stubs/backend/files"));
        app = RuntimeEnvironment.getApplication();
        // as the download notifications open it
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the search box and returns the input screen it opens. */
    private SearchInputActivity openInput() {
        ((ViewGroup) search.findViewById(R.id.search_wifi_switch).getParent()).getChildAt(0).performClick();
        inputIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(SearchInputActivity.class.getName(), inputIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchInputActivity.class, inputIntent).setup().get();
    }

    /** Hands the input screen's answer back to the search screen and waits for both tabs. */
    private void submit(SearchInputActivity input) throws Exception {
        assertTrue(input.isFinishing());
        shadowOf(search).receiveResult(inputIntent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitUntil(() -> tab(0).findViewById(R.id.loading).getVisibility() != View.VISIBLE
                && tab(1).findViewById(R.id.loading).getVisibility() != View.VISIBLE);
    }

    private void search(String keyword) throws Exception {
        SearchInputActivity input = openInput();
        EditText edit = (EditText) input.findViewById(R.id.search_input_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        submit(input);
    }

    private BaseListFragment fragment(int index) {
        return (BaseListFragment) search.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_view_pager + ":" + index);
    }

    private View tab(int index) {
        return fragment(index).getView();
    }

    private ListView list(int index) {
        return (ListView) tab(index).findViewById(R.id.result_listview);
    }

    private View row(int index, int position) {
        ListView list = list(index);
        return list.getAdapter().getView(position, null, list);
    }

    /** The visible texts under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void searchListsTheMatchesInBothTabsWithTheirCounts() throws Exception {
        search("love");
        assertEquals(Arrays.asList("2", "10"), texts(search.findViewById(R.id.search_tab_kind)));
        assertEquals(2, list(0).getCount());
        assertEquals(Arrays.asList("Love Songs Collection", server.getBaseUrl() + "pages/b1.html", "120M"), texts(row(0, 0)));
        assertEquals(10, list(1).getCount());
        TextView source = (TextView) row(1, 0).findViewById(R.id.music_item_source);
        assertEquals(Arrays.asList("Love Story", source.getText().toString(), "Anna Bell -- 3.7M"), texts(row(1, 0)));
        assertTrue((source.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        // the input screen suggests catalogue titles as the user types; picking one searches it again
        SearchInputActivity input = openInput();
        EditText edit = (EditText) input.findViewById(R.id.search_input_edit);
        assertEquals("love", edit.getText().toString());
        edit.setText("endless");
        ListView suggestions = (ListView) input.findViewById(R.id.search_input_list);
        waitUntil(() -> suggestions.getCount() == 1);
        assertEquals("Endless Love", suggestions.getItemAtPosition(0));
        suggestions.performItemClick(null, 0, 0);
        submit(input);
        assertEquals("Endless Love", texts(row(1, 0)).get(0));
        assertEquals(1, list(1).getCount());
        assertEquals(Arrays.asList("", "1"), texts(search.findViewById(R.id.search_tab_kind)));
        assertEquals(View.VISIBLE, tab(0).findViewById(R.id.nodata).getVisibility());
        assertEquals(Arrays.asList(search.getString(R.string.not_found), "Search"), texts(tab(0).findViewById(R.id.nodata)));
    }

    @Test
    public void pullingUpAtTheEndOfAListAppendsTheNextPage() throws Exception {
        search("love");
        View refreshView = tab(1).findViewById(R.id.pull_to_fresh);
        list(1).setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        float x = refreshView.getWidth() / 2f;
        float bottom = refreshView.getHeight() - 10;
        long now = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, bottom - 40 * i, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bottom - 400, 0));
        TextView footerText = (TextView) refreshView.findViewById(R.id.pull_refresh_footer_text);
        assertEquals("Loading...", footerText.getText().toString());

        waitUntil(() -> list(1).getCount() == 11);
        assertEquals("Love Story", texts(row(1, 0)).get(0));
        assertEquals("Lover's Waltz", texts(row(1, 10)).get(0));
        assertEquals("Pull up to load more", footerText.getText().toString());
    }

    @Test
    public void playButtonStreamsThePreviewThroughPlayerService() throws Exception {
        String url = server.getBaseUrl() + "love-story.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.getBaseUrl() + "endless-love.mp3"), new IOException("no stream"));
        search("love");
        row(1, 0).findViewById(R.id.music_item_btn_play).performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(url, play.getStringExtra("player_buff_percent"));
        PlayerService service = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1).get();
        service.onBufferingUpdate(null, 40);
        shadowOf(Looper.getMainLooper()).idle();
        View playing = row(1, 0);
        ImageButton button = (ImageButton) playing.findViewById(R.id.music_item_btn_play);
        ProgressBar buffer = (ProgressBar) playing.findViewById(R.id.music_item_loading_bar);
        assertEquals(R.drawable.btn_list_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, buffer.getVisibility());
        assertEquals(40, buffer.getProgress());

        // a second tap pauses the preview
        button.performClick();
        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals(1, pause.getIntExtra("player_operate", -1));
        service.onStartCommand(pause, 0, 2);
        assertEquals(R.drawable.btn_list_play, shadowOf(((ImageButton) row(1, 0).findViewById(R.id.music_item_btn_play)).getDrawable()).getCreatedFromResId());

        // a stream that can't be played shows the failure
        row(1, 1).findViewById(R.id.music_item_btn_play).performClick();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search.getString(R.string.tip_play_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, row(1, 1).findViewById(R.id.music_item_loading_bar).getVisibility());
        assertEquals(R.drawable.btn_list_play, shadowOf(((ImageButton) row(1, 1).findViewById(R.id.music_item_btn_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingARowsSourceOpensItInTheBrowser() throws Exception {
        search("love");
        for (int index = 0; index < 2; index++) {
            row(index, 1).findViewById(R.id.music_item_source).performClick();
            Intent browser = shadowOf(search).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(server.getBaseUrl() + (index == 0 ? "pages/b2.html" : "pages/m2.html"), browser.getStringExtra("web_url"));
        }
    }

    @Test
    public void searchInWebOpensTheSitesSearchForTheKeywordInTheBrowser() throws Exception {
        search("love");
        View more = tab(0).findViewById(R.id.search_more_button);
        assertEquals(Arrays.asList("Search \"love\" in web"), texts(more));
        more.performClick();
        PopupWindow popup = BaseListFragment.getPopupWindow(fragment(0));
        assertTrue(popup.isShowing());
        ListView sites = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(3, sites.getCount());
        View google = sites.getAdapter().getView(0, null, sites);
        assertEquals(Arrays.asList("Google", "search as mp3"), texts(google));
        google.performClick();
        assertFalse(popup.isShowing());
        Intent browser = shadowOf(search).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.google.com/#q=love mp3", browser.getStringExtra("web_url"));
        // the keyword goes into the address encoded
        ((SearchInWebListAdapter) sites.getAdapter()).setSearchKeyWord("100% love");
        sites.getAdapter().getView(2, null, sites).performClick();
        assertEquals("http://www.bing.com/search?q=100%25+love mp3", shadowOf(search).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void downloadButtonsStartDownloadsAsTheBrowserDoesAndTheBadgeCountsThem() throws Exception {
        search("love");
        TextView badge = (TextView) search.findViewById(R.id.search_tip_download_count);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // the file URL comes from musics/parse_url
        ((MusicModel) list(1).getItemAtPosition(0)).setDownloadUrl("http://example.invalid/m1");
        View download = row(1, 0).findViewById(R.id.music_item_btn_download);
        download.performClick();
        assertEquals(Arrays.asList("1"), texts(badge));
        DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil(() -> shadowOf(system).getRequestCount() == 1);
        assertEquals(server.getBaseUrl() + "love-story.mp3", shadowOf(shadowOf(system).getRequest(0)).getUri().toString());
        assertEquals(search.getString(R.string.tip_add_to_download), ShadowToast.getTextOfLatestToast());
        download.performClick();
        assertEquals(search.getString(R.string.tip_already_download), ShadowToast.getTextOfLatestToast());

        // a torrent: its files are chosen in the torrent dialog
        row(0, 0).findViewById(R.id.music_item_btn_download).performClick();
        assertEquals(Arrays.asList("2"), texts(badge));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_child_btn_all) != null);
        assertTrue(server.fileRequests.contains("love-songs-collection.torrent"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.bt_child_btn_all).performClick();
        dialog.findViewById(R.id.bt_child_btn_selected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search.getString(R.string.tip_add_to_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiSwitchSharesTheBrowsersSettingAndHoldsDownloadsOffWifi() throws Exception {
        CheckBox wifiOnly = (CheckBox) search.findViewById(R.id.search_wifi_switch);
        assertFalse(wifiOnly.isChecked());
        wifiOnly.performClick();
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)).setup().get();
        CheckBox drawerSwitch = (CheckBox) browser.findViewById(R.id.navi_wifi_switch);
        assertTrue(drawerSwitch.isChecked());

        search("love");
        row(1, 0).findViewById(R.id.music_item_btn_download).performClick();
        assertEquals(search.getString(R.string.tip_not_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_tip_download_count).getVisibility());

        drawerSwitch.performClick();
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        assertFalse(((CheckBox) search.findViewById(R.id.search_wifi_switch)).isChecked());
    }

    @Test
    public void whenTheBackendFailsTheDownloadIsDroppedAndSearchesFindNothing() throws Exception {
        search("love");
        server.stop();
        row(1, 0).findViewById(R.id.music_item_btn_download).performClick();
        TextView badge = (TextView) search.findViewById(R.id.search_tip_download_count);
        assertEquals(Arrays.asList("1"), texts(badge));
        waitUntil(() -> badge.getVisibility() == View.INVISIBLE);
        assertEquals(search.getString(R.string.tip_get_download_url_failed), ShadowToast.getTextOfLatestToast());

        search("summer");
        assertEquals(Arrays.asList("", ""), texts(search.findViewById(R.id.search_tab_kind)));
        for (int index = 0; index < 2; index++) {
            assertEquals(Arrays.asList("Search \"summer\" in web", search.getString(R.string.not_found), "Search"), texts(tab(index)));
        }
    }
}
