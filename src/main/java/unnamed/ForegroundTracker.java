/*
 * Lifecycle tracker that registers an activity-start listener at construction; each start, while
 * enabled, makes onForeground run on the given executor.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.ExecutorService;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ForegroundTracker extends LifecycleTracker {
	final ExecutorService executor;
	private final ActivityLifecycleAdapter activityCallbacks = new ActivityStartCallback(this);

	public ForegroundTracker(LifecycleEventSource lifecycleEvents, ExecutorService executor) {
		this.executor = executor;
		lifecycleEvents.registerCallbacks(this.activityCallbacks);
	}
}
