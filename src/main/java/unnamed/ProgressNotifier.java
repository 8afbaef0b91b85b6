package unnamed;

import com.brinedor.ad.http.HttpHandle;

/**
 * Reads the downloaded bytes and content length from the handle when this runs, not when it was
 * posted.
 */
public class ProgressNotifier implements Runnable {
	final HttpHandle handle;

	public ProgressNotifier(HttpHandle handle) {
		this.handle = handle;
	}

	@Override
	public void run() {
		if (HttpHandle.getListener(handle) != null) {
			HttpHandle.getListener(handle).onProgress(HttpHandle.getDownloadedBytes(handle), HttpHandle.getContentLength(handle));
		}
	}
}
