/*
 * Handles the JSON reply of an MP3 search for MusicSearchNetManager, turning each item of the
 * reply's "data" array into a MusicModel appended to the caller's results list. Every path that
 * reaches the manager resets its running flag and clears its MP3 task. The listener gets
 * onSearchSuccess after a normal parse and onSearchError on parse exceptions or HTTP failures.
 * Each outcome is also logged through both FlurryAgent and EventTracker under the same event name.
 */
package unnamed;

import com.flurry.android.FlurryAgent;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.MusicSearchNetManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MusicSearchHandler extends JsonResponseHandler {

    final MusicSearchNetManager manager;
    /**
     * List owned by the caller and appended to here; items already in it are kept and passed on
     * with the new ones.
     */
    final ArrayList results;
    final MusicSearchListener listener;
    final String query;

    public MusicSearchHandler(MusicSearchNetManager manager, ArrayList results, MusicSearchListener listener, String query) {
        super();
        this.manager = manager;
        this.results = results;
        this.listener = listener;
        this.query = query;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        HashMap eventValues;
        super.onSuccess(statusCode, headers, response);
        // Parsing runs only for status 200 with a non-null body; otherwise it is skipped and the
        // listener is still given the results list unchanged.
        if(statusCode == HttpStatus.SC_OK && response != null) {
            try {
                // Marks the search finished before parsing so the manager can start another one
                // even if parsing throws.
                this.manager.mp3SearchRunning = false;
                MusicSearchNetManager.setMp3Task(this.manager, null);
                JSONObject meta = JsonUtils.getJsonObject(response, "meta", null);
                if(meta != null) {
                    // A missing "total" field yields 0; without "meta" the previous total stays.
                    this.manager.mp3ResultTotal = JsonUtils.getInt(meta, "total", 0);
                }

                JSONArray data = JsonUtils.getJsonArray(response, "data", null);
                if(data != null && data.length() > 0) {
                    for(int i = 0; i < data.length(); ++i) {
                        JSONObject item = JsonUtils.getJsonObjectAt(data, i);
                        MusicModel model = MusicModel.initWithDict(item);
                        // Items that initWithDict rejects are skipped, so a data array of 3 items
                        // with one rejected adds 2 models.
                        if(model != null) {
                            this.results.add(model);
                        }
                    }

                    // Analytics records a success label when the data array had items and a
                    // no-data label when it was missing or empty.
                    eventValues = new HashMap();
                    eventValues.put("MP3", "搜索成功");
                    FlurryAgent.logEvent("搜索页->MP3搜索", eventValues);
                    EventTracker.getInstance().track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索成功"));
                } else {
                    eventValues = new HashMap();
                    eventValues.put("MP3", "搜索无数据");
                    FlurryAgent.logEvent("搜索页->MP3搜索", eventValues);
                    EventTracker.getInstance().track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索无数据"));
                }
            } catch(Exception e) {
                // Any exception during parsing resets the manager and reports an error; the return
                // below keeps onSearchSuccess from also firing.
                this.manager.mp3SearchRunning = false;
                MusicSearchNetManager.setMp3Task(this.manager, null);
                if(this.listener != null) {
                    this.listener.onSearchError(this.query, MusicSearchNetManager.SEARCH_SOURCE.MP3);
                }

                e.printStackTrace();
                eventValues = new HashMap();
                eventValues.put("MP3", "搜索异常");
                FlurryAgent.logEvent("搜索页->MP3搜索", eventValues);
                EventTracker.getInstance().track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索异常"));
                return;
            }
        }

        // Reached after a normal parse or when the status and body checks fail, never after a
        // caught exception.
        if(this.listener != null) {
            this.listener.onSearchSuccess(this.results, MusicSearchNetManager.SEARCH_SOURCE.MP3);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Text-body failure: same reset, error callback and failure event as the JSON-body failure
        // overload below.
        this.manager.mp3SearchRunning = false;
        MusicSearchNetManager.setMp3Task(this.manager, null);
        if(this.listener != null) {
            this.listener.onSearchError(this.query, MusicSearchNetManager.SEARCH_SOURCE.MP3);
        }

        HashMap eventValues = new HashMap();
        eventValues.put("MP3", "搜索失败");
        FlurryAgent.logEvent("搜索页->MP3搜索", eventValues);
        EventTracker.getInstance().track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索失败"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        // JSON-body failure handled exactly as the text-body case, so either failure path leaves
        // the manager idle.
        this.manager.mp3SearchRunning = false;
        MusicSearchNetManager.setMp3Task(this.manager, null);
        if(this.listener != null) {
            this.listener.onSearchError(this.query, MusicSearchNetManager.SEARCH_SOURCE.MP3);
        }

        HashMap eventValues = new HashMap();
        eventValues.put("MP3", "搜索失败");
        FlurryAgent.logEvent("搜索页->MP3搜索", eventValues);
        EventTracker.getInstance().track(new AnalyticsEvent("搜索页->MP3搜索").putAttribute("名称", "搜索失败"));
    }

}
