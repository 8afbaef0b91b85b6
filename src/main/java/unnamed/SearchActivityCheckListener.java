/*
 * Check-change listener that stores the checkbox state in SearchActivity as the Wi-Fi-only
 * download setting through AppManager.
 */
package unnamed;

import android.widget.CompoundButton;

import com.brinedor.videoDownloadSimple.SearchActivity;

public class SearchActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SearchActivity activity;

    public SearchActivityCheckListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppManager.setWifiDownloadOnly(this.activity, isChecked);
    }
}
