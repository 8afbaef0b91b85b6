package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class Crashlytics extends Kit<Void> implements KitProvider {
	public final EventTracker core;
	public final Answers answers;
	public final ExceptionReporter exceptionReporter;
	public final Collection<? extends Kit> dependencies;

	public Crashlytics() {
		this(new EventTracker(), new Answers(), new ExceptionReporter());
	}

	Crashlytics(EventTracker core, Answers answers, ExceptionReporter exceptionReporter) {
		this.core = core;
		this.answers = answers;
		this.exceptionReporter = exceptionReporter;
		this.dependencies = Collections.unmodifiableCollection(Arrays.asList(new Kit[] { core, answers, exceptionReporter }));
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
		return this.dependencies;
	}

	@Override
	protected Void doInBackground() {
		return null;
	}

	public static Crashlytics getInstance() {
		return Fabric.getKit(Crashlytics.class);
	}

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
