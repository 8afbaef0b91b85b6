/*
 * Handles the JSON reply to a BT music search. It appends parsed MusicModel items to a list passed
 * in by the caller and stores meta.total on the manager. It then reports to the listener and logs
 * the outcome both through FlurryAgent and through EventTracker. Every ending clears the manager's
 * btSearchRunning flag and its BT task, except a reply whose status is not 200 or whose body is
 * null. In that case parsing is skipped and the listener still gets onSearchSuccess with the list
 * as it stands.
 */
package unnamed;

import com.flurry.android.FlurryAgent;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.MusicSearchNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BtSearchResponseHandler extends JsonResponseHandler {

    final MusicSearchNetManager manager;
    /**
     * Shared list owned by the caller: items are appended to it, not swapped in, so anything
     * already in it is reported again with the new items.
     */
    final ArrayList results;
    final MusicSearchListener listener;
    final String query;

    public BtSearchResponseHandler(
            MusicSearchNetManager manager, ArrayList results,
            MusicSearchListener listener, String query
    ) {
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
        super.onSuccess(statusCode, headers, response);

        // Only a 200 status with a body is parsed; other replies fall through to onSearchSuccess
        // below.
        if (statusCode == HttpStatus.SC_OK && response != null) {
            try {
                // The running flag and task are cleared before parsing, so a new BT search can
                // start even if parsing later throws.
                manager.btSearchRunning = false;
                MusicSearchNetManager.setBtTask(manager, null);

                JSONObject metaObj   = JsonUtils.getJsonObject(response, "meta", null);
                if (metaObj != null) {
                    // 获取总页面个数
                    manager.mp3ResultTotal = JsonUtils.getInt(metaObj, "total", 0);
                }

                JSONArray dataArray  = JsonUtils.getJsonArray(response, "data", null);
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject item = JsonUtils.getJsonObjectAt(dataArray, i);
                        MusicModel model = MusicModel.initWithDict(item);
                        // Entries that MusicModel.initWithDict cannot turn into a model are
                        // skipped, so the list can grow by fewer items than the array holds.
                        if (model != null) {
                            results.add(model);
                        }
                    }

                    {
                        // 记录日志
                        Map<String, String> params = new HashMap<>();
                        params.put("BT", "搜索成功");
                        FlurryAgent.logEvent("搜索页->BT搜索", params);

                        EventTracker.getInstance().track(
                                new AnalyticsEvent("搜索页->BT搜索").putAttribute("名称", "搜索成功")
                        );
                    }
                }
                else {
                    // 搜索无数据
                    {
                        // 记录日志
                        Map<String, String> params = new HashMap<>();
                        params.put("BT","搜索无数据");
                        FlurryAgent.logEvent("搜索页->BT搜索", params);

                        EventTracker.getInstance().track(
                                new AnalyticsEvent("搜索页->BT搜索").putAttribute("名称", "搜索无数据")
                        );
                    }
                }
            } catch (Exception ex) {
                manager.btSearchRunning = false;
                MusicSearchNetManager.setBtTask(manager, null);
                if (listener != null) {
                    listener.onSearchError(query, MusicSearchNetManager.SEARCH_SOURCE.BT);
                }

                ex.printStackTrace();

                // 记录日志
                Map<String, String> params = new HashMap<>();
                params.put("BT","搜索异常");
                FlurryAgent.logEvent("搜索页->BT搜索", params);

                EventTracker.getInstance().track(
                        new AnalyticsEvent("搜索页->BT搜索").putAttribute("名称", "搜索异常")
                );
                // Returning here keeps onSearchSuccess from also firing after onSearchError.
                return;
            }
        }

        if (listener != null) {
            listener.onSearchSuccess(results, MusicSearchNetManager.SEARCH_SOURCE.BT);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        manager.btSearchRunning = false;
        MusicSearchNetManager.setBtTask(manager, null);
        if (listener != null) {
            listener.onSearchError(query, MusicSearchNetManager.SEARCH_SOURCE.BT);
        }

        // 记录日志
        Map<String, String> params = new HashMap<>();
        params.put("BT","搜索失败");
        FlurryAgent.logEvent("搜索页->BT搜索", params);

        EventTracker.getInstance().track(
                new AnalyticsEvent("搜索页->BT搜索").putAttribute("名称", "搜索失败")
        );
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        manager.btSearchRunning = false;
        MusicSearchNetManager.setBtTask(manager, null);
        if (listener != null) {
            listener.onSearchError(query, MusicSearchNetManager.SEARCH_SOURCE.BT);
        }

        // 记录日志
        Map<String, String> params = new HashMap<>();
        params.put("BT","搜索失败");
        FlurryAgent.logEvent("搜索页->BT搜索", params);

        EventTracker.getInstance().track(
                new AnalyticsEvent("搜索页->BT搜索").putAttribute("名称", "搜索失败")
        );
    }

}
