package unnamed;

import android.util.Log;

import com.brinedor.ad.http.HttpHandle;

import org.json.JSONObject;

/**
 * Parses a string body for the JSON callback only; the raw listener is never told. A body that is
 * not a JSON object reports onFailure with the original status code.
 */
public class StringSuccessNotifier implements Runnable {

	final int		statusCode;
	final String	body;
	final HttpHandle handle;


	public StringSuccessNotifier(HttpHandle handle, int statusCode, String body) {
		this.handle = handle;
		this.statusCode = statusCode;
		this.body = body;
	}

	@Override
	public void run() {
		// fire message in json format;
		if (HttpHandle.getJsonCallback(handle) != null) {
			Log.e("HttpHandle", "onsuccess " + statusCode + ", " + body);
			try {
				final JSONObject json = new JSONObject(body);
				HttpHandle.getJsonCallback(handle).onSuccess(statusCode, json);
			} catch (Throwable e) {
				HttpHandle.getJsonCallback(handle).onFailure(statusCode, e.getMessage());
			}

		}
	}
}
