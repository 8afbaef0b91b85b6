package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinedor.videoDownloadSimple.DownloadStateActivity;

public class DownloadPagerAdapter extends FragmentPagerAdapter {
    final DownloadStateActivity activity;

    public DownloadPagerAdapter(DownloadStateActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {
        if (index == 0) {
            return DownloadStateActivity.getDownloadFragment(activity);
        }
        return DownloadStateActivity.getLocalFragment(activity);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
