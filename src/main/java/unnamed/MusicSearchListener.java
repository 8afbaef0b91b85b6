/*
 * Callback for the outcome of a music search, told which search source produced it.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.MusicSearchNetManager;

import java.util.ArrayList;

public interface MusicSearchListener {
	public void onSearchError(String query,MusicSearchNetManager.SEARCH_SOURCE src);
	public void onSearchSuccess(ArrayList<MusicModel> list,MusicSearchNetManager.SEARCH_SOURCE src);
}
