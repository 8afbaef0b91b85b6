/*
 * Pager adapter for SearchActivity holding two list fragments, created once in the constructor and
 * kept for the adapter's life.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinedor.videoDownloadSimple.SearchActivity;
import com.brinedor.videoDownloadSimple.fragment.BTListFragment;
import com.brinedor.videoDownloadSimple.fragment.BaseListFragment;
import com.brinedor.videoDownloadSimple.fragment.MusicListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private List<BaseListFragment> fragments;
    final SearchActivity activity;

    @Override
    public Fragment getItem(int index) {
        // The pager asks for a position only when it holds no fragment for it, and the same
        // instance is always returned.
        return this.getFragmentAt(index);
    }

    public SearchPagerAdapter(SearchActivity activity, FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<BaseListFragment>();
        this.activity = activity;
        // Order sets page positions: index 0 is the BT list and index 1 the music list.
        this.fragments.add(BTListFragment.newInstance());
        this.fragments.add(MusicListFragment.newInstance());
    }

    public BaseListFragment getFragmentAt(int index) {
        // Indexes other than 0 and 1 throw IndexOutOfBoundsException.
        return this.fragments.get(index);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
