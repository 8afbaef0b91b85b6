/*
 * Search listener for the BT tab. A successful batch is posted through the fragment as a
 * BTResultUpdater, while an error reports the BT adapter's current row count at once, so the count
 * listener runs even when nothing new arrives.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.MusicSearchNetManager;
import com.brinedor.videoDownloadSimple.fragment.BTListFragment;

import java.util.ArrayList;

/**
 * 从BT搜索音乐
 *
 */
public class SearchCallbackForBT implements MusicSearchListener {
    final BTListFragment fragment;

    final ResultCountListener resultListener;

    public SearchCallbackForBT(BTListFragment btListFragment, ResultCountListener countListener) {
        this.fragment = btListFragment;
        this.resultListener = countListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSearchSuccess(final ArrayList<MusicModel> musicList, MusicSearchNetManager.SEARCH_SOURCE source) {

        // The source argument is ignored; every batch goes to the BT adapter.
        fragment.post(new BTResultUpdater(this, musicList));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSearchError(String query, MusicSearchNetManager.SEARCH_SOURCE source) {

        if (resultListener != null) {
            resultListener.onResultCount(BTListFragment.getAdapter(fragment).getCount());
        }
    }
}
