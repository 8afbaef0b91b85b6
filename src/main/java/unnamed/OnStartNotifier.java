package unnamed;

import com.brinedor.ad.http.HttpHandle;

/**
 * Tells the listener a request started. HttpRequestTask posts this to the main looper.
 */
class OnStartNotifier implements Runnable {

	final HttpRequestTask	owner;

	OnStartNotifier(HttpRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (HttpHandle.getListener(owner.handle) != null) {
			HttpHandle.getListener(owner.handle).onStart();
		}
	}
}
