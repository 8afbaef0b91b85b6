// Stand-in for the Beta kit of the Crashlytics group: Beta's update service can't be had, so it starts nothing.
package unnamed;

public class Beta extends Kit<Void> {

    @Override
    protected Void doInBackground() {
        return null;
    }

    @Override
    public String getVersion() {
        return "1.1.4";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }
}
