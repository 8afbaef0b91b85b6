/*
 * Search listener for the music tab. A successful batch is posted through the fragment as a
 * MusicResultUpdater, while an error reports the adapter's current row count straight to the
 * result listener, so the count and empty-view handling still run.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.MusicSearchNetManager;
import com.brinedor.videoDownloadSimple.fragment.MusicListFragment;

import java.util.ArrayList;

/**
 * 从music搜索
 */
public class MusicSearchCallback implements MusicSearchListener {

    final MusicListFragment fragment;

    final ResultCountListener resultListener;

    public MusicSearchCallback(MusicListFragment musicListFragment, ResultCountListener countListener) {
        this.fragment = musicListFragment;
        this.resultListener = countListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSearchSuccess(final ArrayList<MusicModel> musicList, MusicSearchNetManager.SEARCH_SOURCE source) {

        // The search source argument is not used; every batch goes to the same adapter.
        fragment.post(new MusicResultUpdater(this, musicList));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSearchError(String query, MusicSearchNetManager.SEARCH_SOURCE source) {

        if (resultListener != null) {
            resultListener.onResultCount(MusicListFragment.getAdapter(fragment).getCount());
        }
    }
}
