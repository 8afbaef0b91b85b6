/*
 * Kit that bundles three sub-kits (event tracking, beta and exception reporting) and exposes them
 * as its fixed kit collection; its static helpers look up the registered instance through Fabric
 * and forward exceptions to the reporter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class Crashlytics extends Kit<Void> implements KitProvider {
	public final EventTracker answers;
	public final Beta beta;
	public final ExceptionReporter exceptionReporter;
	public final Collection<? extends Kit> kits;

	public Crashlytics() {
		this(new EventTracker(), new Beta(), new ExceptionReporter());
	}

	Crashlytics(EventTracker answers, Beta beta, ExceptionReporter exceptionReporter) {
		this.answers = answers;
		this.beta = beta;
		this.exceptionReporter = exceptionReporter;
		// Wrapped unmodifiable so callers of getKits cannot add or remove sub-kits.
		this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[] { answers, beta, exceptionReporter }));
	}

	@Override
	public String getVersion() {
		return "2.5.6.119";
	}

	@Override
	public String getIdentifier() {
		return "com.crashlytics.sdk.android:crashlytics";
	}

	@Override
	public Collection<? extends Kit> getKits() {
		return this.kits;
	}

	@Override
	protected Void doInBackground() {
		// Has no background work of its own.
		return null;
	}

	public static Crashlytics getInstance() {
		return Fabric.getKit(Crashlytics.class);
	}

	/**
	 * Throws IllegalStateException when no instance is registered, before the reporter is reached.
	 */
	public static void logException(Throwable throwable) {
		checkInitialized();
		getInstance().exceptionReporter.logException(throwable);
	}

	private static void checkInitialized() {
		if (getInstance() == null) {
			throw new IllegalStateException(
					"Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
		}
	}
}
