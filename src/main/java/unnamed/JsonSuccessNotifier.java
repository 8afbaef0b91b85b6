package unnamed;

import com.brinedor.ad.http.HttpHandle;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * Parses a string body for the JSON callback. Success is always reported as 200 and a parse
 * failure as status 0.
 */
public class JsonSuccessNotifier implements Runnable {
	final String json;
	final HttpHandle handle;

	public JsonSuccessNotifier(HttpHandle handle, String json) {
		this.handle = handle;
		this.json = json;
	}

	@Override
	public void run() {
		if (HttpHandle.getJsonCallback(handle) != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				HttpHandle.getJsonCallback(handle).onSuccess(HttpStatus.SC_OK, jsonObject);
			} catch (Throwable e) {
				HttpHandle.getJsonCallback(handle).onFailure(0, e.getMessage());
			}
		}

	}
}
