/*
 * Callbacks that ParseTask uses to report, for a URL, either the parsed media list or an error.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.List;

public interface ParseListener {
	public void onSuccess(String url, List<MusicModel> list);

	public void onError(String url, Exception e);

}
