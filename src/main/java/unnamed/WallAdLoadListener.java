package unnamed;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.videoDownloadSimple.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports wall ad load results to Flurry and the event tracker, and shows a loaded wall.
 */
public class WallAdLoadListener implements WallAdListener {
    final WebActivity activity;

    public WallAdLoadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(FotoMode3Wall wall) {
        // A null wall is neither shown nor reported.
        if (wall != null) {
            try {
                Log.e("WebPlayerActivity", "load success");

                //upload ad result
                Map<String, String> map = new HashMap<String, String>();
                map.put("status", "请求成功");
                FlurryAgent.logEvent("主页广告", map);
                EventTracker.getInstance().track(new AnalyticsEvent("主页广告").putAttribute("名称", "请求成功"));

                // A load time is stored only on success; a failure instead sets the first-load
                // flag back to true.
                WebActivity.setFirstAdLoad(activity, false);
                WebActivity.setLastAdLoadTime(activity, System.currentTimeMillis());

                // Opaque grey background, ARGB 0xFF888888.
                wall.setBackgroundColor(0xFF888888);
                activity.showAdWall(wall);
            }catch (Throwable t){
                //upload ad result
                Map<String, String> map = new HashMap<String, String>();
                // Any error while showing the wall is reported under its own status and then
                // swallowed.
                map.put("status", "请求异常");
                FlurryAgent.logEvent("主页广告", map);
                EventTracker.getInstance().track(new AnalyticsEvent("主页广告").putAttribute("名称", "请求异常"));
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onAdFailed() {
        Log.e("WebPlayerActivity", "ad load failed");

        //upload ad result
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", "请求失败");
        FlurryAgent.logEvent("主页广告", map);
        EventTracker.getInstance().track(new AnalyticsEvent("主页广告").putAttribute("名称", "请求失败"));

        WebActivity.setFirstAdLoad(activity, true);
    }
}
