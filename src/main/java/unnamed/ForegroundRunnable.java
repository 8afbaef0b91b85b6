/*
 * Executor task that forwards one activity start to the tracker's onForeground.
 */
package unnamed;

class ForegroundRunnable implements Runnable {
	final ActivityStartCallback callback;

	ForegroundRunnable(ActivityStartCallback activityStartCallback) {
		this.callback = activityStartCallback;
	}

	@Override
	public void run() {
		this.callback.tracker.onForeground();
	}
}
