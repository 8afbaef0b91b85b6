package unnamed;

import com.brinedor.ad.http.HttpHandle;

/**
 * Delivers a failure to both the JSON callback and the listener. Each gets the message with its
 * own prefix.
 */
public class ErrorNotifier implements Runnable {
	final int		code;
	final String	message;

	final HttpHandle	handle;

	public ErrorNotifier(HttpHandle handle, int statusCode,
			String message) {
		this.handle = handle;
		this.code = statusCode;
		this.message = message;
	}

	@Override
	public void run() {
		if (HttpHandle.getJsonCallback(handle) != null) {
			HttpHandle.getJsonCallback(handle).onFailure(code, "throwable : " + message);
		}
		if (HttpHandle.getListener(handle) != null) {
			HttpHandle.getListener(handle).onFailure(code, "throwable in thread : " + message);
		}
	}
}
