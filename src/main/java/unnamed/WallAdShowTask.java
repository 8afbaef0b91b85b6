package unnamed;

import com.flurry.android.FlurryAgent;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.videoDownloadSimple.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class WallAdShowTask implements Runnable {
    final WebActivity activity;
    final FotoMode3Wall wall;

    public WallAdShowTask(WebActivity activity, FotoMode3Wall wall) {
        this.activity = activity;
        this.wall = wall;
    }

    @Override
    public void run() {
        // Reloads the wall view first, then empties the container, so only this wall is shown.
        wall.reloadView(activity, 1);
        WebActivity.getAdContainer(activity).removeAllViews();
        WebActivity.getAdContainer(activity).addView(wall);
        // The impression is registered only after the wall is attached to the container.
        wall.registerImpression(activity, WebActivity.getAdContainer(activity));

        //upload ad result
        Map<String, String> map = new HashMap<String, String>();
        // Logged on every run, so each show is counted once.
        map.put("status", "展示");
        FlurryAgent.logEvent("主页广告", map);
        EventTracker.getInstance().track(new AnalyticsEvent("主页广告").putAttribute("名称", "展示"));
    }
}
