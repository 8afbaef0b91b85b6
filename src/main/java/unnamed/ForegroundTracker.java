package unnamed;

import android.annotation.TargetApi;

import java.util.concurrent.ExecutorService;

@TargetApi(14)
class ForegroundTracker extends LifecycleTracker {
	final ExecutorService executor;
	private final ActivityLifecycleAdapter activityCallbacks = new ActivityStartCallback(this);

	public ForegroundTracker(LifecycleEventSource lifecycleEvents, ExecutorService executor) {
		this.executor = executor;
		lifecycleEvents.registerCallbacks(this.activityCallbacks);
	}
}
