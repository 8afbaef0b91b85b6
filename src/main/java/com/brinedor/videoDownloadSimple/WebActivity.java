/*
 * Runs an in-app browser in a WebView and can send the current page to a background parse task
 * that extracts downloadable media, showing the results in a bottom popup list. onCreate wires the
 * views and WebView settings, loads a URL from the launch intent or saved state, registers for
 * download-count updates and requests remote configuration. onResume refreshes parse rules at most
 * every half hour (every time on the dev server), reloads the home ad after 20 seconds and
 * schedules full-screen ad tasks. Typed, shared and chosen addresses go through loadAddressInput,
 * which turns non-URLs into a web search. Static accessors expose private fields to the helper
 * listener and task classes built with this activity, and parse results return through onSuccess
 * and onError.
 */
package com.brinedor.videoDownloadSimple;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.http.RequestParams;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.routines.DomainValidator;

import unnamed.EventTracker;
import unnamed.InterstitialAd;
import unnamed.DensityUtil;
import unnamed.ScreenUtils;
import unnamed.RequestSender;
import unnamed.CurrentActivityHolder;
import unnamed.StyledDialog;
import unnamed.StyledDialogBuilder;
import unnamed.AppInfoUtil;
import unnamed.AppManager;
import unnamed.ApiUrls;
import unnamed.DownloadManager;
import unnamed.FavoriteSite;
import unnamed.MusicDownloadListener;
import unnamed.MusicSource;
import unnamed.HideKeyboardRunnable;
import unnamed.WebCheckListener;
import unnamed.WebAnimationEndListener;
import unnamed.WebActivityPageClient;
import unnamed.WebActivityDownloadListener;
import unnamed.WebActivityChromeClient;
import unnamed.FullAdClickListener;
import unnamed.CounterBadgeUpdater;
import unnamed.DialogDismissListener;
import unnamed.AdRefreshTask;
import unnamed.ResumeFullAdTask;
import unnamed.ConfigResponseHandler;
import unnamed.WallAdLoadListener;
import unnamed.WallAdShowTask;
import unnamed.WhitelistResponseHandler;
import unnamed.PermissionRequestListener;
import unnamed.WebDialogCancelListener;
import unnamed.DownloadListAdapter;
import unnamed.ParseListener;
import unnamed.ParseTask;
import unnamed.AnalyticsEvent;

public class WebActivity extends FullActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        MusicDownloadListener, ParseListener {
    /**
     * The single browser view; the page, download and chrome clients installed in loadWebPage
     * reach it through getWebView.
     */
    private WebView webView = null;
    private InterstitialAd interstitialAd = null;
    private TextView downloadCountText = null;  //正在下载的个数
    private ImageButton historyBackButton = null;
    private ImageButton historyNextButton = null;
    private View footBar = null;
    private PopupWindow searchPopup = null; //搜索结果
    private DownloadListAdapter musicListAdapter = null;    //也是搜索结果
    /**
     * Holds at most one running parse: a new check click cancels the old task before starting
     * another, and hideCheckWaitMask cancels and clears it.
     */
    private ParseTask parseTask = null;     //网页解析

    private ProgressBar loadingBar = null;  //加载
    private EditText addressEdit = null;    //URL输入框
    private ImageButton editClearButton = null; //URL编辑框内清空按钮

    /**
     * Read in onResume to decide whether to schedule the full-screen ad refresh; set true whenever
     * the download page is opened, and public so other classes can change it.
     */
    public boolean fullAdPending = true;    //全屏广告加载状态


    /**
     * While true, the home ad reloads on every resume where the home page is visible; cleared only
     * through setFirstAdLoad.
     */
    private boolean firstAdLoad = true;
    /**
     * Written through setLastAdLoadTime and compared in onResume against a 20-second gap before
     * the home ad is reloaded.
     */
    private long lastAdLoadTime = 0l;
    private ViewGroup adContainer = null;
    /**
     * Only one wall is kept: loadHomeAd destroys the previous one before creating the next.
     */
    private FotoMode3Wall adWall = null;
    /**
     * Zero means no resume has been recorded yet, so the first resume only stamps the time and
     * schedules nothing.
     */
    private long lastFullAdTime = 0l;

    /**
     * Zero means the rules have never been fetched in this activity instance, which forces a fetch
     * on the first resume.
     */
    private long lastRulesFetchTime = 0l; //上次请求解析规则的时间
    /**
     * Not read or written by this class's own methods; only the static accessors below touch it.
     */
    private String pendingUrl = null;
    private View homePageView = null;   //homePage

    private ImageButton stopButton = null;
    private ImageButton goButton = null;
    private View checkAnimView = null;
    private View checkWaitMask = null;


    /**
     * Start of the two-second window in which a second back press on the home page closes the
     * activity.
     */
    private long lastBackPressTime = 0l;
    private View naviContainer = null;
    private View naviView = null;
    private View homeGuideImage = null;
    private ImageButton checkUrlButton = null;

    /**
     * Static accessors let the separate listener, client and task classes read and write this
     * activity's private state; each setter returns the value it stored.
     */
    public static long setLastAdLoadTime(WebActivity activity, long time) {
        activity.lastAdLoadTime = time;
        return time;
    }

    public static View getNaviContainer(WebActivity activity) {
        return activity.naviContainer;
    }

    public static ViewGroup getAdContainer(WebActivity activity) {
        return activity.adContainer;
    }

    public static WebView getWebView(WebActivity activity) {
        return activity.webView;
    }

    public static EditText getAddressEdit(WebActivity activity) {
        return activity.addressEdit;
    }

    public static ImageButton getGoButton(WebActivity activity) {
        return activity.goButton;
    }

    public static PopupWindow getSearchPopup(WebActivity activity) {
        return activity.searchPopup;
    }

    public static ProgressBar getLoadingBar(WebActivity activity) {
        return activity.loadingBar;
    }

    public static TextView getDownloadCountText(WebActivity activity) {
        return activity.downloadCountText;
    }

    public static InterstitialAd getInterstitialAd(WebActivity activity) {
        return activity.interstitialAd;
    }

    public static InterstitialAd setInterstitialAd(WebActivity activity, InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static String getPendingUrl(WebActivity activity) {
        return activity.pendingUrl;
    }

    public static String setPendingUrl(WebActivity activity, String pendingUrl) {
        activity.pendingUrl = pendingUrl;
        return pendingUrl;
    }

    /**
     * The refresh and deliver helpers forward to private methods so outside classes can trigger
     * them.
     */
    public static void refreshClearButton(WebActivity activity) {
        activity.updateClearButton();
    }

    /**
     * Takes a raw List, which is passed on to showSearchResults without a type check.
     */
    public static void deliverSearchResults(WebActivity activity, List list) {
        activity.showSearchResults(list);
    }

    public static boolean setFirstAdLoad(WebActivity activity, boolean firstAdLoad) {
        activity.firstAdLoad = firstAdLoad;
        return firstAdLoad;
    }

    public static ImageButton getStopButton(WebActivity activity) {
        return activity.stopButton;
    }

    public static void refreshNavButtons(WebActivity activity) {
        activity.updateNavButtons();
    }

    public static ImageButton getCheckUrlButton(WebActivity activity) {
        return activity.checkUrlButton;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the window feature must be requested before setContentView, and the
        // views must exist before listeners and the WebView settings are applied.
        super.onCreate(savedInstanceState);
        //下面两行表示取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_webview);

        // Starts ApplicationService with a fixed action on every creation; if the service is
        // already running, startService only delivers this intent to it again.
        Intent serviceIntent = new Intent(WebActivity.this, ApplicationService.class);
        serviceIntent.setAction("ApplicationService");
        startService(serviceIntent);

        checkAnimView = findViewById(R.id.web_btn_check_url_anim);
        checkWaitMask = findViewById(R.id.web_check_wait_mask);

        //获取homePage对象
        homePageView = findViewById(R.id.home_page_part);
        //主页帮助
        homeGuideImage = findViewById(R.id.home_guide_image);
        homeGuideImage.setOnClickListener(this);

        //广告容器
        adContainer = (ViewGroup) findViewById(R.id.adViewContainer);

        //URL编辑框内清空按钮
        editClearButton = (ImageButton) findViewById(R.id.web_edit_clear);
        if (editClearButton != null) {
            editClearButton.setOnClickListener(this);
        }
        //url输入框
        addressEdit = (EditText) findViewById(R.id.web_address_edit);
        if (addressEdit != null) {
            addressEdit.addTextChangedListener(this);
            addressEdit.setOnClickListener(this);
            addressEdit.setOnEditorActionListener(this);
            // The text watcher is already attached, so clearing the text runs onTextChanged and
            // hides the clear button from the start.
            addressEdit.setText("");
        }

        goButton = (ImageButton)findViewById(R.id.web_btn_go);
        if (goButton != null) {
            goButton.setOnClickListener(this);
        }

        stopButton = (ImageButton)findViewById(R.id.web_btn_stop);

        if (stopButton != null) {
            stopButton.setOnClickListener(this);
        }

        webView = (WebView) findViewById(R.id.web_view);
        //正在下载的文件个数
        downloadCountText = (TextView) findViewById(R.id.search_tip_download_count);

        //侧边导航菜单按钮
        ImageButton naviButton = (ImageButton) findViewById(R.id.btn_navi);
        if (naviButton != null) {
            naviButton.setOnClickListener(this);
        }
        //下载
        ImageButton downloadButton = (ImageButton) findViewById(R.id.search_btn_download);
        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
        }

        loadingBar = (ProgressBar) findViewById(R.id.web_loading_bar);
        footBar = findViewById(R.id.web_footbar);
        historyBackButton = (ImageButton) findViewById(R.id.web_btn_history_back);
        historyNextButton = (ImageButton) findViewById(R.id.web_btn_history_next);
        checkUrlButton = (ImageButton) findViewById(R.id.web_btn_check_url);
        if (checkUrlButton != null) {
            historyBackButton.setOnClickListener(this);
            historyNextButton.setOnClickListener(this);
            checkUrlButton.setOnClickListener(this);
        }

        ImageButton homeButton = (ImageButton) findViewById(R.id.web_btn_home);
        if (homeButton != null) {
            homeButton.setOnClickListener(this);
        }

        ImageButton favoriteButton = (ImageButton) findViewById(R.id.web_btn_favorite);
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(this);
        }


        // JavaScript, DOM storage, caching, file access and zoom are all enabled before the first
        // page loads.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//打开js
        webSettings.setDomStorageEnabled(true); //支持本地存储（html5）
        webSettings.setAppCacheEnabled(true);//支持缓存
        webSettings.setDatabaseEnabled(true);//支持数据存储
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale and goes to the
        // network only when no copy exists.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持JavaScript直接打开新窗口
        webSettings.setUseWideViewPort(true); //跟随元素适应屏幕
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setAllowFileAccess(true);   //允许访问文件
        webSettings.setBuiltInZoomControls(true);   //允许内置缩放操作
        webSettings.setSupportZoom(true); // 允许缩放


        // A null default means no page is loaded and the home page stays visible when the intent
        // carries no URL.
        String launchUrl = parseLaunchUrl(getIntent(), null);    //获取新URL地址

        // A saved URL from onSaveInstanceState, under the same "web_url" key, takes precedence
        // over the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("web_url")) {
            launchUrl = savedInstanceState.getString("web_url", null);
        }
        if (launchUrl != null) {
            homePageView.setVisibility(View.INVISIBLE);
        }
        // Called even with a null URL, because loadWebPage also installs the WebView clients and
        // download listener.
        loadWebPage(launchUrl);

        // Registration is paired with removeListener in onDestroy; the count is then read once so
        // the badge is right before any callback arrives.
        DownloadManager.getInstance(getApplicationContext()).addListener(this);
        updateDownloadCount();  //更新下载个数显示
        // The popup and its adapter must exist before any parse result can reach
        // showSearchResults.
        initMusicPopup();   //初始化搜索结果popupWindow
        //naviContainer
        naviContainer = findViewById(R.id.navi_view_container);
        naviContainer.setOnClickListener(this);
        naviView = findViewById(R.id.navi_view);
        initNaviMenu();

        fetchRemoteConfig();

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Registers this activity as the current one each time it comes to the front.
        CurrentActivityHolder.setCurrentActivity(this);

        //申请读写权限
        int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // Request code 1 here matches the case handled in onRequestPermissionsResult.
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED ) {
            //如果该权限已经获取过并且被拒绝了，弹窗提示用户授权
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        }

        // On the dev server rules are refetched on every resume, and the timestamp is left
        // untouched.
        if (ApiUrls.isDevServer()) {
            fetchParseRules();
        } else if (lastRulesFetchTime == 0) {
            fetchParseRules();
            lastRulesFetchTime = System.currentTimeMillis();
        } else {
            //每隔半小时的时间请求一次网络数据
            long currentTime = System.currentTimeMillis();
            // 30 * 60 * 1000 = 1,800,000 ms; a resume 10 minutes after the last fetch skips it,
            // one 31 minutes after refetches and restamps.
            if (currentTime - lastRulesFetchTime > 30 * 60 * 1000) {
                fetchParseRules();
                lastRulesFetchTime = currentTime;
            }
        }

        // The keyboard is hidden after a 500 ms delay, giving the resumed window time to settle.
        new Handler().postDelayed(new HideKeyboardRunnable(this), 500);

        // The home ad reloads only while the home page is visible, on the first load or when more
        // than 20,000 ms have passed since the last one.
        if (homePageView.getVisibility() == View.VISIBLE) {
            if (firstAdLoad) {
                loadHomeAd();
            } else if (System.currentTimeMillis() - lastAdLoadTime > 20 * 1000) {
                loadHomeAd();
            }
        }

        // With the flag set, a resume more than 3 seconds after the last one posts AdRefreshTask
        // at once and ResumeFullAdTask 3 seconds later; e.g. resumes at 0 s, 2 s and 5 s only
        // record, skip, then schedule both.
        if (fullAdPending) {
            if (lastFullAdTime == 0) {
                lastFullAdTime = System.currentTimeMillis();
            } else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastFullAdTime > 3 * 1000) {
                    lastFullAdTime = currentTime;
                    new Handler().post(new AdRefreshTask(this));
                    new Handler().postDelayed(new ResumeFullAdTask(this), 3 * 1000);
                }
            }
        }
    }

    /**
     * Sends country, language, app version and app id to the ads list URL; ConfigResponseHandler
     * gets this activity to act on the reply. The version is empty if the package info lookup
     * fails.
     */
    private void fetchRemoteConfig() {//获取远程配置文件
        RequestParams params = new RequestParams();
        params.put("country", AppInfoUtil.getCountryCode());
        params.put("language", AppInfoUtil.getLanguage());
        params.put("appver", getAppVersion(MusicDownloadApp.getInstance().getContext()));
        params.put("appid", AppInfoUtil.getAppId(MusicDownloadApp.getInstance().getContext()));

        RequestSender sender = new RequestSender();
        final ConfigResponseHandler handler = new ConfigResponseHandler(this);
        sender.send(ApiUrls.fetchAdsListsUrl, params, handler);
    }

    /**
     * Destroys any previous wall, logs a "start request" event to both analytics trackers, and
     * loads a new wall using the home ad id read from AppManager and wrapped as JSON with two
     * empty extra ids; WallAdLoadListener receives the outcome.
     */
    private void loadHomeAd() {
        if (adWall != null) {
            adWall.destroyAdWall();
            adWall = null;
        }

        adWall = new FotoMode3Wall(this);
        if (adWall != null) {
            Map<String, String> event = new HashMap<String, String>();
            event.put("status", "开始请求");
            FlurryAgent.logEvent("主页广告", event);

            EventTracker.getInstance().track(new AnalyticsEvent("主页广告")
                    .putAttribute("名称", "开始请求"));


            String ids = AppManager.getInstance().getStringValue("FBID_HOME_AD_ID");
            String jsonIds = FotoMode3Wall.getAdJsonString(ids, "", "");
            adWall.loadAd(this, new WallAdLoadListener(this), jsonIds, false);
        }
    }

    /**
     * Public so the load listener can hand over the loaded wall; a null wall is ignored and
     * display is posted to the UI thread through WallAdShowTask.
     */
    public void showAdWall(FotoMode3Wall adWall) {
        if (adWall != null) {
            this.runOnUiThread(new WallAdShowTask(this, adWall));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {  //在应用有可能被回收前，保存信息
        // Saves the current page under "web_url" for onCreate to restore; if no page is loaded the
        // stored value is null and the home page stays visible after recreation.
        outState.putString("web_url", webView.getUrl());
        super.onSaveInstanceState(outState);
    }

    //从远程服务器获取解析规则
    private void fetchParseRules() {
        // An empty list that WhitelistResponseHandler is given to fill from the rules reply.
        final ArrayList<MusicSource> youtubeRules = new ArrayList<MusicSource>();

        //从远程服务器获取，链接
        RequestSender sender = new RequestSender();
        // A 60-second connect timeout; the request carries no parameters.
        sender.setConnectTimeout(60 * 1000);
        sender.send(ApiUrls.rulesUrl, null, new WhitelistResponseHandler(this, youtubeRules));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When a running activity receives a new URL, it is typed into the address box and sent
        // through loadAddressInput, so shared plain text becomes a search.
        String url = parseLaunchUrl(intent, null);
        if (!TextUtils.isEmpty(url)) {
            addressEdit.setText(url);
            loadAddressInput();
        }
    }

    /**
     * 从Intent中获取要打开的网址
     * 首次打开 或者 接收网址
     * @param intent
     * @param defaultUrl
     * @return
     */
    private String parseLaunchUrl(Intent intent, String defaultUrl) {
        //简而言之，就是 web_url 没有拿到网页，就看看是不是由Action产生的
        String url = intent.getStringExtra("web_url");
        // The "web_url" extra wins; otherwise a VIEW intent uses its data URI and a SEND intent
        // uses the "url" extra, then EXTRA_TEXT.
        if (TextUtils.isEmpty(url)) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {   //打开视图
                Uri uri = intent.getData();
                if (uri != null) {
                    url = uri.toString();
                    Log.i("WebPlayerActivity", "start by other app: web_url=" + url);
                }
            } else if (Intent.ACTION_SEND.equals(action)) {    //发送
                url = intent.getStringExtra("url");
                if (url == null) {
                    url = intent.getStringExtra(Intent.EXTRA_TEXT);
                }
                Log.i("WebPlayerActivity", "share to app: web_url=" + url);
            }
            // The default is used only when neither action supplied a value.
            if (url == null) {
                url = defaultUrl;
            }
        }
        return url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry shows one toast; an empty result array, which the platform gives when
        // the request is interrupted, leaves the flag true and shows nothing.
        switch (requestCode) {
            case 1:
                boolean allPermissionGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionGranted = false;
                        break;
                    }
                }
                if (!allPermissionGranted) {
                    Toast.makeText(this, R.string.notfind_permission, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * OK goes to PermissionRequestListener and Cancel to WebDialogCancelListener; touching outside
     * does not dismiss, so the user must pick one.
     */
    private void showPermissionDialog() {
        StyledDialogBuilder builder = new StyledDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(R.string.permission_dialog);
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveButton(R.string.ok, new PermissionRequestListener(this));
        builder.setNegativeButton(R.string.cancel, new WebDialogCancelListener(this));


        StyledDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity so page timers and media stop first.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is destroyed and cleared, the download listener added in onCreate is
        // removed, and the WebView is destroyed before the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        DownloadManager.getInstance(getApplicationContext()).removeListener(this);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails; shared
     * by fetchRemoteConfig and initNaviMenu.
     */
    public static String getAppVersion(Context context) {
        String version = "";

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            version = packageInfo.versionName;
        }
        return version;
    }

    private void initNaviMenu() {
        TextView currentVersionText = (TextView) findViewById(R.id.navi_current_version);
        String aboutFormat = getString(R.string.format_version);
        // Fills the version text by formatting the version name into the format_version string.
        String aboutValue = String.format(aboutFormat, getAppVersion(this));
        currentVersionText.setText(aboutValue);

        View rateUsButton = findViewById(R.id.navi_rate_us);
        if (rateUsButton != null) {
            rateUsButton.setOnClickListener(this);
        }

        View favoriteButton = findViewById(R.id.navi_favorite);
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(this);
        }

        CheckBox wifiSwitch = (CheckBox) findViewById(R.id.navi_wifi_switch);
        if (wifiSwitch != null) {
            // The listener is attached before setChecked, so a stored Wi-Fi-only value that
            // differs from the box's state is also delivered to WebCheckListener.
            wifiSwitch.setOnCheckedChangeListener(new WebCheckListener(this));
            boolean wifiOnly = AppManager.isWifiDownloadOnly(this);
            wifiSwitch.setChecked(wifiOnly);
        }
    }

    private void showNavi() {
        // The container is shown before the slide so the menu is visible while it moves from minus
        // its width to 0 over 500 ms.
        naviContainer.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0 - naviView.getWidth(), 0, 0, 0);
        anim.setDuration(500);
        naviView.startAnimation(anim);
    }

    private void hideNavi() {
        // Slides the menu from 0 to minus its width over 500 ms; the container stays visible here,
        // and only the animation end listener is attached.
        TranslateAnimation anim = new TranslateAnimation(0, 0 - naviView.getWidth(), 0, 0);
        anim.setDuration(500);
        anim.setAnimationListener(new WebAnimationEndListener(this));
        naviView.startAnimation(anim);
    }

    private void hideNaviContainer() {
        naviContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads only a non-empty URL, but always reinstalls the page client, download listener and
     * chrome client and refreshes the history buttons.
     */
    public void loadWebPage(String url) {//加载网页
        //webView
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebActivityPageClient(this));

        webView.setDownloadListener(new WebActivityDownloadListener(this));

        webView.setWebChromeClient(new WebActivityChromeClient(this));

        updateNavButtons();
    }

    private void goBackPage() {
        // Each history move is followed by a button refresh so back and forward stay enabled only
        // when possible.
        if (webView.canGoBack()) {
            webView.goBack();
            updateNavButtons();
        }
    }

    private void goForwardPage() {
        if (webView.canGoForward()) {
            webView.goForward();
            updateNavButtons();
        }
    }

    private void updateNavButtons() {
        historyBackButton.setEnabled(webView.canGoBack());
        historyNextButton.setEnabled(webView.canGoForward());
    }

    private void updateClearButton() {
        // From API 16 the clear button also needs a visible cursor; loadAddressInput hides the
        // cursor, so calling this right after navigating hides the button even though the box
        // still holds the address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //输入框为空 或 光标不可见时，隐藏清空控件
            if (!TextUtils.isEmpty(addressEdit.getText().toString()) && addressEdit.isCursorVisible()) {
                editClearButton.setVisibility(View.VISIBLE);
            } else {
                editClearButton.setVisibility(View.GONE);
            }
        } else {
            //如果输入框为空的话，这个清空按钮也就隐藏了
            if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
                editClearButton.setVisibility(View.VISIBLE);
            } else {
                editClearButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: menu, then parse wait mask (which also cancels the
        // parse), popup, web history, and finally returns to the home page with an empty address.
        if (naviContainer.getVisibility() == View.VISIBLE) {
            hideNavi();
        } else if (checkWaitMask.getVisibility() == View.VISIBLE) {
            hideCheckWaitMask();
            stopCheckAnimation();
        } else if (searchPopup.isShowing()) {
            searchPopup.dismiss();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (homePageView.getVisibility() != View.VISIBLE) {
            homePageView.setVisibility(View.VISIBLE);
            addressEdit.setText("");
        } else {
            //上次点击返回的时间
            long currentTime = System.currentTimeMillis();
            // Double press to exit: a press at 0 s shows the tip, a second at 1.5 s closes, one at
            // 3 s shows the tip again.
            if (currentTime - lastBackPressTime > 2 * 1000) {
                lastBackPressTime = currentTime;
                Toast.makeText(this, R.string.tip_back_again, Toast.LENGTH_SHORT).show();
            } else {
                //关闭
                super.onBackPressed();
            }
        }
    }

    /**
     * Handler for a layout-declared click; it closes the activity without the back-press checks.
     */
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_layout:
            case R.id.web_address_edit:
                // Request code 0 matches the case handled in onActivityResult, which loads the
                // chosen address.
                Intent inputIntent = new Intent(this, SearchInputActivity.class);
                inputIntent.putExtra("keyword", addressEdit.getText().toString());
                startActivityForResult(inputIntent, 0);
                break;
            case R.id.web_edit_clear:   //url编辑框清空按钮
                addressEdit.setText("");
                addressEdit.setSelection(0);
                break;
            case R.id.web_btn_go:   //go按钮
                loadAddressInput();
                updateClearButton();
                break;
            case R.id.web_btn_stop: //stop按钮
                webView.stopLoading();
                break;
            case R.id.web_btn_history_back: //上一步
                goBackPage();
                break;
            case R.id.web_btn_history_next: //下一步
                goForwardPage();
                break;
            case R.id.web_btn_check_url: //解析当前网页中的视频
                // Empty or null URLs do nothing; a URL containing "youtube" in any case shows a
                // warning and is not parsed.
                String currentUrl = webView.getUrl();
                if (currentUrl != null && currentUrl.length() != 0) {
                    String lowerCaseUrl = currentUrl.toLowerCase();
                    if (lowerCaseUrl.contains("youtube")) {
                        Toast.makeText(this, R.string.download_youtube_url_warning, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // A native ad already held by AppManager is shown in LaunchFullAdActivity;
                    // otherwise a new native ad is requested with the id read from the configured
                    // key.
                    if (AppManager.getInstance().getNativeAd() != null) {
                        Intent fullAdIntent = new Intent(this, LaunchFullAdActivity.class);
                        fullAdIntent.putExtra("EXTRA_FULL_AD_FROM_SOURCE", "WebActivity");
                        fullAdIntent.putExtra("EXTRA_FULL_AD_INFO", "WEBACTIVITY_CLICK_PARSE_BTN_FULL_AD");
                        startActivity(fullAdIntent);
                    } else {
                        Context context = MusicDownloadApp.getInstance().context;
                        FotoNativeAd fullAds = new FotoNativeAd(context);
                        fullAds.setCallback(new FullAdClickListener(this));
                        String prefixKey = "FBID_WEBACTIVITY_CLICK_PARSE_AD_ID";
                        String fbId = AppManager.getInstance().getStringValue(prefixKey);
                        fullAds.requestAd(fbId, FotoNativeAd.NativeType.FACEBOOK);
                    }

                    // A running parse is cancelled so only one task works on a page at a time.
                    if (parseTask != null) {
                        parseTask.cancel(true); //强行停止
                        parseTask = null;
                    }
                    //开启网页解析，继续。若是强行停止了，就重新开启
                    parseTask = new ParseTask(webView.getUrl(), this);
                    // THREAD_POOL_EXECUTOR runs the parse alongside other AsyncTasks instead of
                    // queuing behind them on the default serial executor.
                    parseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    startCheckAnimation();  //开始播放解析动画
                    showCheckWaitMask();    //显示解析等待页面

                    Map<String, String> event = new HashMap<String, String>();
                    event.put("解析", "解析开始");
                    FlurryAgent.logEvent("WEB页->网页解析", event);
                    EventTracker.getInstance().track(new AnalyticsEvent("WEB页->网页解析")
                            .putAttribute("名称", "解析开始"));
                }
                break;
            case R.id.web_btn_home: //主页
                // The home button loads a fixed search page address through the same path as typed
                // input.
                addressEdit.setText("http://www.google.com");
                loadAddressInput();
                break;
            case R.id.web_btn_favorite: //收藏
                // Adding a favorite is refused while the stop button is visible, and a URL already
                // stored is rejected before adding.
                if (stopButton.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, R.string.tip_not_favorite_when_loading, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    String title = webView.getTitle();
                    String url = webView.getUrl();
                    if (AppManager.isFavorite(this, url)) {
                        Toast.makeText(this, R.string.tip_already_favorite, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    FavoriteSite site = new FavoriteSite(title, url);
                    boolean result = AppManager.addFavorite(this, site);
                    if (result) {
                        Toast.makeText(this, R.string.tip_add_favorite_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.tip_add_favorite_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case R.id.btn_ad_app_converter:
                openPromoApp(0);
                break;
            case R.id.btn_ad_app_video:
                openPromoApp(1);
                break;
            // Tapping the dimmed area around the menu closes it.
            case R.id.navi_view_container:
                hideNavi();
                break;
            case R.id.home_guide_image:
                homeGuideImage.setVisibility(View.GONE);
                break;
            case R.id.navi_favorite:
                Intent intent = new Intent(this, FavoriteWebSiteActivity.class);
                startActivity(intent);
                hideNaviContainer();
                break;
            case R.id.navi_rate_us:
                String appPackageName = getPackageName();
                //跳转到应用市场详情界面
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
                hideNaviContainer();
                break;
            case R.id.btn_navi:
                showNavi();
                break;
            case R.id.search_btn_download:
                //下载页面
                Intent downloadIntent = new Intent(this, DownloadStateActivity.class);
                startActivity(downloadIntent);
                // Returning from the download page arms the full-screen ad check in onResume.
                fullAdPending = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the search input screen is loaded; the returned "web_url"
        // goes through loadAddressInput like typed text.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String url = data.getStringExtra("web_url");
            addressEdit.setText(url);

            loadAddressInput();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Type 0 picks the first promoted app and any other value the second; an installed app is
     * launched directly, otherwise its link opens in a viewer and any error is only printed.
     */
    private void openPromoApp(int type) {
        String packageName = null;
        String url = null;
        if (type == 0) {
            EventTracker.getInstance().track(new AnalyticsEvent("内推MP3 Converter clicked"));
            packageName = "mp3.converter.video.tubemate.youtube.soundcloud.music.download";
            url = "https://ad.apps.fm/yD8BnYIUd1_7lG3GoIn0NwIHQa9nq6UzzBSYe4PxGE2d6bg1AT0zdNO1NybkkhtTJ2xw1Ryl9DxpdPsGDYgszQrtIUfyKw9qBxLJu_baVwR26aOOoKl1YR3nyJ1ZQgBG5ns9XhQ9CRTV7a2DWWV7w89y8gJG9VzcALVso-9Hy-Q";
        } else {
            EventTracker.getInstance().track(new AnalyticsEvent("内推video clicked"));
            packageName = "video.snapchat.msqrd.face.swap.vivavideo";
            url = "https://ad.apps.fm/1xoEymL1vDzGlRQyyQ5jhA13Q36PiSDjUDCjKsclzqpqYz7oe3eigOU3fPYWZwz944nAGkN7W3DKw-GW5I6ThUIyLhW4Qv_QHK3D0m9NmSMyDSfbN8UxTi1NvGtYQaAGTFday9XnsOXl37MYxy7dwg";
        }


        if (DensityUtil.isAppInstalled(WebActivity.this, packageName)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void startCheckAnimation() {
        // Pulses the check button between 1.0 and 1.2 times its size around its centre; 1000
        // repeats of 500 ms keep it going about 500 seconds unless cleared.
        Animation checkAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        checkAnim.setDuration(500);
        checkAnim.setRepeatCount(1000);
        checkAnim.setRepeatMode(Animation.RESTART);
        checkAnimView.startAnimation(checkAnim);
    }

    private void stopCheckAnimation() {
        checkAnimView.clearAnimation();
    }

    private void loadAddressInput() {
        // Hides the home page and shows the guide image only while AppManager still says it should
        // be shown, then marks it shown.
        homePageView.setVisibility(View.INVISIBLE);

        if (AppManager.shouldShowHomeGuide(this)) {
            homeGuideImage.setVisibility(View.VISIBLE);
            AppManager.markHomeGuideShown(this);
        }

        String address = addressEdit.getText().toString();
        //不是网址时，用谷歌搜索输入内容
        if (!URLUtil.isNetworkUrl(address)) {
            if (DomainValidator.getInstance().isValid(address)) {
                address = URLUtil.guessUrl(address);
                if (!URLUtil.isNetworkUrl(address)) {
                    address = "http://www.google.com/#q=" + Uri.encode(address) + " mp4";
                }
            } else {
                address = "http://www.google.com/#q=" + Uri.encode(address) + " mp4";
            }
        }
        webView.loadUrl(address);

        // Focus, cursor and keyboard are all dropped so the page gets the screen; the hidden
        // cursor also makes updateClearButton hide the clear button.
        addressEdit.clearFocus();
        addressEdit.setCursorVisible(false);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);//强制隐藏键盘
        updateNavButtons();
    }

    public void updateDownloadCount() {
        // The badge shows the size of the downloading list; runOnUiThread lets the download
        // callbacks update it from any thread.
        List<MusicModel> list = DownloadManager.getInstance(getApplicationContext()).getDownloadingList();
        showDownloadCount(list.size());
    }

    private void showDownloadCount(final int count) {
        runOnUiThread(new CounterBadgeUpdater(this, count));
    }

    @Override
    public void onDownloadStart(MusicModel model) {
        updateDownloadCount();
    }

    @Override
    public void onDownloadProgress(MusicModel model, float progress, int position, int length, float speed) {
    }

    @Override
    public void onDownloadSuspend(MusicModel model) {
        updateDownloadCount();
    }

    @Override
    public void onDownloadComplete(MusicModel model, String currLength) {
        updateDownloadCount();
    }

    @Override
    public void onDownloadFailure(MusicModel model) {
        updateDownloadCount();
    }

    private void initMusicPopup() {
        RelativeLayout containerLayout = new RelativeLayout(this);
        containerLayout.setBackgroundColor(Color.argb(0x66, 0x00, 0x00, 0x00));
        // The list is pinned to the bottom at one third of the screen height, e.g. 640 px on a
        // 1920 px screen, over a 0x66-alpha black backdrop.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 3);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ListView listView = new ListView(this);
        containerLayout.addView(listView, lp);

        musicListAdapter = new DownloadListAdapter(this);

        searchPopup = new PopupWindow(containerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        listView.setDividerHeight(1);
        searchPopup.setOutsideTouchable(true);
        listView.setAdapter(musicListAdapter);

        containerLayout.setClickable(true);
        // The backdrop fills the popup, so a tap outside the list reaches DialogDismissListener.
        containerLayout.setOnClickListener(new DialogDismissListener(this));
    }

    /**
     * URL输入框改变时的监听事件，这里更新“清空输入框”按钮的可见性
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     *URL输入框编辑监听事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Go action loads the address; returning true marks every action as handled.
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:      //进入网页
                loadAddressInput();
                updateClearButton();
                break;
        }
        return true;
    }

    @Override
    public void onSuccess(String url, List<MusicModel> musicList) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("解析", "解析成功");
        FlurryAgent.logEvent("WEB页->网页解析", event);
        EventTracker.getInstance().track(new AnalyticsEvent("WEB页->网页解析")
                .putAttribute("名称", "解析成功"));
        // Hiding the mask also cancels and clears parseTask, leaving the field empty for the next
        // check.
        hideCheckWaitMask();
        stopCheckAnimation();
        showSearchResults(musicList);
    }

    private void showSearchResults(List<MusicModel> searchResults) {
        musicListAdapter.setMusicList(searchResults);
        // The popup is dropped below the foot bar with an upward offset of the screen height plus
        // the bar height, e.g. 1920 + 150 gives -2070 px.
        searchPopup.showAsDropDown(footBar, 0,
                0 - ScreenUtils.getScreenHeight(this) - footBar.getHeight());
    }

    @Override
    public void onError(String url, Exception e) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("解析", "解析失败");
        FlurryAgent.logEvent("WEB页->网页解析", event);
        EventTracker.getInstance().track(new AnalyticsEvent("WEB页->网页解析")
                .putAttribute("名称", "解析失败"));
        // A failed parse ends the same way as a success, but with a "nothing found" toast instead
        // of results.
        hideCheckWaitMask();
        stopCheckAnimation();
        Toast.makeText(this, R.string.tip_check_url_nothing, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网页解析等待页面的停止按钮
     * @param view
     */
    public void onStopWait(View view) {
        // Stopping the wait also cancels the running parse through hideCheckWaitMask.
        hideCheckWaitMask();
        stopCheckAnimation();
    }

    /**
     * 打开搜索输入页面 SearchInputActivity
     * @param view
     */
    public void onGoSearch(View view) {
        // Same as tapping the address box: the current text is passed as the keyword and the
        // result comes back under request code 0.
        Intent inputIntent = new Intent(this, SearchInputActivity.class);
        inputIntent.putExtra("keyword", addressEdit.getText().toString());
        startActivityForResult(inputIntent, 0);
    }

    private void showCheckWaitMask() { checkWaitMask.setVisibility(View.VISIBLE); }

    /**
     * Every path that ends a parse (success, error, stop button, back press) comes through here,
     * so the task is cancelled and cleared in one place.
     */
    private void hideCheckWaitMask() {
        checkWaitMask.setVisibility(View.GONE);

        if (parseTask != null) {
            parseTask.cancel(true);
            parseTask = null;
        }
    }

}
