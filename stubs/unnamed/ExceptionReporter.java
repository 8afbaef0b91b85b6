// Stand-in for the Crashlytics core kit: its crash service can't be had, so it logs the exceptions it is given.
package unnamed;

public class ExceptionReporter extends Kit<Void> {

    public void logException(Throwable throwable) {
        // This stub only logs the exception, unlike Crashlytics, which records it as a non-fatal
        // report.
        Fabric.getLogger().warn("CrashlyticsCore", "Logged exception", throwable);
    }

    @Override
    protected Void doInBackground() {
        return null;
    }

    @Override
    public String getVersion() {
        return "2.3.8";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics-core";
    }
}
