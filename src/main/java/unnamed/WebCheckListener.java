/*
 * Check-change listener that stores the checkbox state in WebActivity as the Wi-Fi-only download
 * setting through AppManager.
 */
package unnamed;

import android.widget.CompoundButton;

import com.brinedor.videoDownloadSimple.WebActivity;

public class WebCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WebActivity activity;

    public WebCheckListener(WebActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppManager.setWifiDownloadOnly(this.activity, isChecked);
    }
}
