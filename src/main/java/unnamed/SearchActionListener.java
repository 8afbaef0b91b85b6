/*
 * Callbacks from the result tabs to the search page: counts, go-to-search taps and started
 * downloads.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

/*
 * 搜索页面回调
 */

public interface SearchActionListener {

    public void updateCount(int tabIndex, int count);

    public void onGoSearch();

    public void onMusicDownload(MusicModel musicModel);
}
