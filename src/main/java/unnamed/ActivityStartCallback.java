/*
 * Listens for activity starts and, while the tracker is enabled, queues a foreground notification
 * on the tracker's executor.
 */
package unnamed;

import android.app.Activity;

class ActivityStartCallback extends ActivityLifecycleAdapter {
	final ForegroundTracker tracker;

	ActivityStartCallback(ForegroundTracker foregroundTracker) {
		this.tracker = foregroundTracker;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (this.tracker.isEnabled()) {
			this.tracker.executor.submit(new ForegroundRunnable(this));
		}
	}
}
