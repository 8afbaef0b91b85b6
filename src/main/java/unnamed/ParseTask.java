/*
 * Runs WebParseManager.parseUrl on a background thread as an Android AsyncTask and reports the
 * outcome to a ParseListener in onPostExecute, which runs on the UI thread. The URL and the
 * listener are fixed in the constructor.
 */
package unnamed;

import android.os.AsyncTask;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.webhtmlparse.WebParseException;

import java.util.List;

public class ParseTask extends AsyncTask<String, Integer, List<MusicModel>> {

	private String url = null;

	private ParseListener listener = null;

	public ParseTask(String urlStr, ParseListener listener) {
		this.url = urlStr;
		this.listener = listener;
	}

	@Override
	protected List<MusicModel> doInBackground(String... params) {
		return parseInBackground(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(List<MusicModel> result) {
		deliverResult(result);
	}

	/** parse the url in background. **/
	protected List<MusicModel> parseInBackground(String... loadParams) {
		// The URL given to the constructor is used; the arguments passed to execute are ignored.
		return WebParseManager.parseUrl(url);

	}

	/** update view status when loading data. **/
	protected void updateProgress(Integer... progresses) {
		super.onProgressUpdate(progresses);
	}

	/** deliver parsed results to observer. **/
	protected void deliverResult(List<MusicModel> result) {

		if (this.listener != null) {
			// A null or empty result is reported through onError with a WebParseException, so
			// onSuccess never receives an empty list. With no listener, the result is dropped.
			if (result == null || result.isEmpty()) {
				listener.onError(this.url, new WebParseException("list data is null"));
				return;
			}

			listener.onSuccess(this.url, result);
		}
	}

}
