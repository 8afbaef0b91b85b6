package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import downloader.download.youtube.tubemate.facebook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppManager;
import unnamed.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private WebActivity web;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A later launch: the launcher opens the browser. */
    private ActivityController<WebActivity> browser() {
        AppManager.setAppUsed(app, true);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private ActivityController<WebActivity> open(Intent intent) {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        web = controller.get();
        webView = (WebView) web.findViewById(R.id.web_view);
        return controller;
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        web.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return web.findViewById(id).getVisibility();
    }

    private String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void type(String text) {
        ((EditText) web.findViewById(R.id.web_address_edit)).setText(text);
    }

    /** The page client's calls while the web view loads url. */
    private void pageLoad(String url, boolean finish) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        if (finish) {
            client.onPageFinished(webView, url);
        }
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addressBarLoadsWhatTheInputScreenReturns() {
        browser();
        type("old text");
        click(R.id.web_address_edit);
        Intent input = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(SearchInputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("old text", input.getStringExtra("keyword"));

        SearchInputActivity inputScreen = Robolectric.buildActivity(SearchInputActivity.class, input).setup().get();
        EditText inputEdit = (EditText) inputScreen.findViewById(R.id.search_input_edit);
        inputEdit.setText("example.com");
        inputEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(inputScreen.isFinishing());
        shadowOf(web).receiveResult(input, shadowOf(inputScreen).getResultCode(), shadowOf(inputScreen).getResultIntent());

        assertEquals("http://example.com/", loaded());
        assertEquals(View.INVISIBLE, visibility(R.id.home_page_part));
        assertEquals(View.VISIBLE, visibility(R.id.home_guide_image));
    }

    @Test
    public void addressRules() {
        browser();
        // the home page's search box opens the same input screen
        click(R.id.input_layout);
        assertEquals(SearchInputActivity.class.getName(),
                shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());

        type("https://site.test/a?b=1");
        click(R.id.web_btn_go);
        assertEquals("https://site.test/a?b=1", loaded());
        // the home guide shows on the first load only
        click(R.id.home_guide_image);
        type("cats");
        click(R.id.web_btn_go);
        assertEquals("http://www.google.com/#q=cats mp4", loaded());
        assertEquals(View.GONE, visibility(R.id.home_guide_image));
        // an empty address searches for nothing
        type("");
        ((EditText) web.findViewById(R.id.web_address_edit)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.google.com/#q= mp4", loaded());
    }

    @Test
    public void navigationButtonsFollowThePageAndItsHistory() {
        browser();
        pageLoad("http://a.test/", false);
        assertEquals("http://a.test/", ((EditText) web.findViewById(R.id.web_address_edit)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.web_btn_go));
        assertEquals(View.VISIBLE, visibility(R.id.web_btn_stop));

        shadowOf(webView).pushEntryToHistory("http://a.test/");
        shadowOf(webView).pushEntryToHistory("http://b.test/");
        pageLoad("http://b.test/", true);
        assertEquals(View.VISIBLE, visibility(R.id.web_btn_go));
        assertEquals(View.GONE, visibility(R.id.web_btn_stop));
        assertTrue(web.findViewById(R.id.web_btn_history_back).isEnabled());
        assertFalse(web.findViewById(R.id.web_btn_history_next).isEnabled());

        click(R.id.web_btn_history_back);
        assertEquals("http://a.test/", webView.getUrl());
        assertTrue(web.findViewById(R.id.web_btn_history_next).isEnabled());
        click(R.id.web_btn_history_next);
        assertEquals("http://b.test/", webView.getUrl());

        click(R.id.web_btn_home);
        assertEquals("http://www.google.com", loaded());
    }

    @Test
    public void backKeyClosesDrawerMaskPopupHistoryHomeThenLeaves() {
        browser();
        type("site.test");
        click(R.id.web_btn_go);
        shadowOf(webView).pushEntryToHistory("http://site.test/");
        shadowOf(webView).pushEntryToHistory("http://site.test/2");
        // a magnet link opens the results popup
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "magnet:?xt=urn:btih:abc"));
        // as the check button leaves it while the page is parsed
        web.findViewById(R.id.web_check_wait_mask).setVisibility(View.VISIBLE);
        click(R.id.btn_navi);

        web.onBackPressed();
        idle(1000);
        assertEquals(View.INVISIBLE, visibility(R.id.navi_view_container));
        web.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.web_check_wait_mask));
        assertTrue(WebActivity.getSearchPopup(web).isShowing());
        web.onBackPressed();
        assertFalse(WebActivity.getSearchPopup(web).isShowing());
        web.onBackPressed();
        assertEquals("http://site.test/", webView.getUrl());
        web.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.home_page_part));
        web.onBackPressed();
        assertEquals(app.getString(R.string.tip_back_again), toast());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void magnetLinkOnAPageWithoutTitleOrWithAPercentInItIsOffered() {
        browser();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "magnet:?xt=urn:btih:abc"));
        webView.loadUrl("http://site.test/100%"); // the page's title here
        assertTrue(client.shouldOverrideUrlLoading(webView, "magnet:?xt=urn:btih:def"));
        assertTrue(WebActivity.getSearchPopup(web).isShowing());
    }

    @Test
    public void aClosedBrowserNoLongerFollowsTheDownloads() {
        ActivityController<WebActivity> controller = browser();
        TextView badge = (TextView) web.findViewById(R.id.search_tip_download_count);
        controller.pause().stop().destroy();
        MusicModel song = new MusicModel();
        DownloadManager.getInstance(app).getDownloadingList().add(song);
        DownloadManager.getInstance(app).onDownloadStart(song);
        idle(0);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void urlsFromOutsideLoad() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://view.test/")));
        assertEquals("http://view.test/", loaded());
        assertEquals(View.INVISIBLE, visibility(R.id.home_page_part));
        open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://send.test/"));
        assertEquals("http://send.test/", loaded());
        ActivityController<WebActivity> controller = open(new Intent().putExtra("web_url", "http://extra.test/"));
        assertEquals("http://extra.test/", loaded());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://again.test/")));
        assertEquals("http://again.test/", loaded());
    }

    @Test
    public void drawerShowsVersionKeepsWifiSwitchAndOpensFavouritesAndStore() {
        browser();
        click(R.id.btn_navi);
        assertEquals(View.VISIBLE, visibility(R.id.navi_view_container));
        assertEquals("version 1.0", ((TextView) web.findViewById(R.id.navi_current_version)).getText().toString());
        click(R.id.navi_wifi_switch);
        assertTrue(AppManager.isWifiDownloadOnly(app));
        click(R.id.navi_view_container);
        idle(1000);
        assertEquals(View.INVISIBLE, visibility(R.id.navi_view_container));

        click(R.id.btn_navi);
        click(R.id.navi_favorite);
        assertEquals(FavoriteWebSiteActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        click(R.id.navi_rate_us);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(web).getNextStartedActivity().getDataString());

        open(null);
        assertTrue(((CheckBox) web.findViewById(R.id.navi_wifi_switch)).isChecked());
    }

    @Test
    public void starSavesThePageAndTheFavouritesScreenOpensAndDeletesIt() {
        browser();
        type("http://fav.test/");
        click(R.id.web_btn_go);
        pageLoad("http://fav.test/", false);
        click(R.id.web_btn_favorite);
        assertEquals(app.getString(R.string.tip_not_favorite_when_loading), toast());
        pageLoad("http://fav.test/", true);
        click(R.id.web_btn_favorite);
        assertEquals(app.getString(R.string.tip_add_favorite_success), toast());
        click(R.id.web_btn_favorite);
        assertEquals(app.getString(R.string.tip_already_favorite), toast());

        click(R.id.navi_favorite);
        Activity favourites = Robolectric.buildActivity(FavoriteWebSiteActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.favorite_listview);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("http://fav.test/", ((TextView) row.findViewById(R.id.favorite_textview_address)).getText().toString());
        row.getChildAt(0).performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        open(opened);
        assertEquals("http://fav.test/", loaded());

        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, AppManager.getFavorites(app).size());
    }

    @Test
    public void storagePermissionIsAskedOnResumeAgainAfterRefusalAndRefusalIsToasted() {
        ActivityController<WebActivity> controller = browser();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(web).getLastRequestedPermission().requestedPermissions));

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permission_dialog), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());

        controller.pause().resume();
        dialog = ShadowDialog.getLatestDialog();
        Object asked = shadowOf(web).getLastRequestedPermission();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        assertNotSame(asked, shadowOf(web).getLastRequestedPermission());

        web.onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(app.getString(R.string.notfind_permission), toast());
    }

    @Test
    public void homeAdWallShowsAndTheFullAdComesOnALaterResume() throws Exception {
        // granted, so that the only screen the browser starts is the ad's
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<WebActivity> controller = browser();
        ViewGroup adContainer = (ViewGroup) web.findViewById(R.id.adViewContainer);
        for (int i = 0; i < 500 && adContainer.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<View> found = new ArrayList<View>();
        adContainer.findViewsWithText(found, "Test Ad", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // the first resume set the time; a resume over 3 s later (the app reads the wall clock) reloads and shows it
        Thread.sleep(3100);
        controller.pause().resume();
        for (int i = 0; i < 500 && AppManager.getInstance().getFullAd() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(3000);
        Intent fullAd = shadowOf(web).getNextStartedActivity();
        assertEquals(LaunchFullAdActivity.class.getName(), fullAd.getComponent().getClassName());
        assertFalse(web.fullAdPending);
    }

    @Test
    public void remoteConfigReplacesTheBuiltInAdIds() throws Exception {
        browser();
        for (int i = 0; i < 500 && "home_ad".equals(AppManager.getInstance().getStringValue("FBID_HOME_AD_ID")); i++) {
            Thread.sleep(10);
        }
        assertEquals("backend_home_ad", AppManager.getInstance().getStringValue("FBID_HOME_AD_ID"));
        assertEquals("backend_full_ad", AppManager.getInstance().getStringValue("FBID_FULL_AD_ID"));
    }
}
