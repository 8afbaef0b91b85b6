package unnamed;

import android.util.Log;

import com.brinedor.ad.http.HttpHandle;

import org.json.JSONObject;

/**
 * Hands a successful byte response to the handle's callbacks. If both the raw listener and the
 * JSON callback are set, both fire.
 */
public class ByteSuccessNotifier implements Runnable {

	final int	statusCode;
	final byte[]	bytes;
	final HttpHandle handle;

	public ByteSuccessNotifier(HttpHandle handle, int statusCode, byte[] bytes) {
		this.handle = handle;
		this.statusCode = statusCode;
		this.bytes = bytes;
	}

	@Override
	public void run() {
		// fire message in byte format;
		if (HttpHandle.getListener(handle) != null) {
			HttpHandle.getListener(handle).onSuccess(statusCode, bytes);
		}
		// fire message in json format;
		if (HttpHandle.getJsonCallback(handle) != null) {
			// The bytes are decoded with the default charset. A body that is not a JSON object
			// goes to onFailure with the same status code.
			String message = new String(bytes);
			Log.e("HttpHandle", "onsuccess " + statusCode + ", " + message);	
			try {
				final JSONObject json = new JSONObject(message);
				HttpHandle.getJsonCallback(handle).onSuccess(statusCode, json);
			} catch (Throwable e) {
				HttpHandle.getJsonCallback(handle).onFailure(statusCode, e.getMessage());
			}

		}
	}
}
