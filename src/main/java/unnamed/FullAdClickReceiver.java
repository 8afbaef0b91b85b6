package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;

/**
 * 全屏广告被点击(ACTION_FULL_AD_CLICK): 离开页面时关闭
 */
public class FullAdClickReceiver extends BroadcastReceiver {
    final LaunchFullAdActivity activity;

    public FullAdClickReceiver(LaunchFullAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LaunchFullAdActivity.setClosePending(activity, true);
    }
}
