/*
 * Runs keyword searches against one search endpoint for two sources, mp3 and bt, through a shared
 * instance. Each source keeps at most one stored request, and starting a new search of a kind
 * first cancels the previous one of that kind. Each search logs analytics events, then hands a
 * fresh result list, the listener and the keyword to a source-specific response handler. The
 * running flags are set on start and cleared on cancel. setBtTask and setMp3Task let other code
 * replace the stored request.
 */
package com.brinedor.videoDownloadSimple;

import com.flurry.android.FlurryAgent;
import com.brinedor.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsEvent;
import unnamed.ApiUrls;
import unnamed.BtSearchResponseHandler;
import unnamed.EventTracker;
import unnamed.MusicSearchHandler;
import unnamed.MusicSearchListener;
import unnamed.RequestSender;
import unnamed.RequestTask;

/**
 * 音乐搜索网络管理类
 */
public class MusicSearchNetManager {

    public static MusicSearchNetManager instance = null;
    /**
     * Neither result total is written anywhere in this class; only the two running flags are.
     */
    public boolean mp3SearchRunning = false;
    public int mp3ResultTotal = 0;
    public boolean btSearchRunning = false;
    public int btResultTotal = 0;

    private RequestTask mp3Task = null;
    private RequestTask btTask = null;

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     */
    public static MusicSearchNetManager getInstance() {
        if (instance == null) {
            synchronized (MusicSearchNetManager.class) {
                instance = new MusicSearchNetManager();
            }
        }
        return instance;
    }

    /**
     * 取消Mp3搜索
     */
    public void cancelMp3Search() {
        // cancel(true) asks the request to stop, even mid-run. Clearing the reference makes a
        // second cancel a no-op, and the flag is cleared even when no request was stored.
        if (mp3Task != null) {
            mp3Task.cancel(true);
            mp3Task = null;
        }
        mp3SearchRunning = false;
    }

    /**
     * 取消bt搜索
     */
    public void cancelBtSearch() {
        if (btTask != null) {
            btTask.cancel(true);
            btTask = null;
        }
        btSearchRunning = false;
    }

    /**
     * 搜索bt音乐
     */
    public void searchBt(String keyword, int skip, MusicSearchListener listener) {
        // A null or empty keyword is reported to the listener, if there is one, as a BT error, and
        // no request is sent.
        if (keyword == null || keyword.length() == 0) {
            if (listener != null) {
                listener.onSearchError(keyword, SEARCH_SOURCE.BT);
            }
            return;
        }
        // Cancelling first keeps at most one BT request tracked, so results from an older keyword
        // are not left running.
        cancelBtSearch();
        ArrayList musicList = new ArrayList<>();
        RequestSender requestSender = new RequestSender();
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        // skip is sent as text, for example 20 becomes "20", and the page size is fixed at 10.
        params.put("skip", skip + "");
        params.put("limit", "10");
        params.put("type", "bt");
        // 60 * 1000 gives a connect timeout of 60,000 ms.
        requestSender.setConnectTimeout(60 * 1000);
        btSearchRunning = true;

        Map<String, String> events = new HashMap<>();
        events.put("BT", "搜索开始");
        FlurryAgent.logEvent("搜索页->BT搜索", events);
        EventTracker.getInstance().track(new AnalyticsEvent("搜索页->BT搜索").putAttribute("名称", "搜索开始"));

        // The task is stored so cancelBtSearch can stop it; the handler gets this manager, the
        // empty list, the listener and the keyword.
        btTask = requestSender.send(ApiUrls.searchListsUrl, params, new BtSearchResponseHandler(this, musicList, listener, keyword));
    }

    /**
     * Mirrors searchBt with type "mp3" and MusicSearchHandler. It keeps its own task and flag, so
     * an mp3 search and a BT search can run at the same time.
     */
    public void searchMp3(String keyword, int skip, MusicSearchListener listener) {
        if (keyword == null || keyword.length() == 0) {
            if (listener != null) {
                listener.onSearchError(keyword,SEARCH_SOURCE.MP3);
            }
            return;
        }
        cancelMp3Search();
        ArrayList musicList = new ArrayList<>();
        RequestSender requestSender = new RequestSender();
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        params.put("skip", skip + "");
        params.put("limit", "10");
        params.put("type", "mp3");
        requestSender.setConnectTimeout(60 * 1000);
        mp3SearchRunning = true;

        Map<String, String> events = new HashMap<>();
        events.put("MP3", "搜索开始");
        FlurryAgent.logEvent("搜索页->MP3搜索", events);
        EventTracker.getInstance().track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索开始"));

        mp3Task = requestSender.send(ApiUrls.searchListsUrl, params, new MusicSearchHandler(this, musicList, listener, keyword));
    }

    /**
     * Replaces the stored BT task from outside and returns the same task, so a call can be used
     * inline.
     */
    public static RequestTask setBtTask(MusicSearchNetManager manager, RequestTask task) {
        manager.btTask = task;
        return task;
    }

    public static RequestTask setMp3Task(MusicSearchNetManager manager, RequestTask task) {
        manager.mp3Task = task;
        return task;
    }

    /**
     * 搜索来源枚举
     */
    public enum SEARCH_SOURCE {
        BT, MP3
    }

}
