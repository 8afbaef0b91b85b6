/*
 * Holds the app, device and build identifiers attached to a session as final fields set once at
 * construction, and builds its text form lazily on the first toString call, then reuses it.
 */
package unnamed;

public final class AppSessionInfo {
	public final String appBundleId;
	public final String executionId;
	public final String installationId;
	public final String androidId;
	public final String advertisingId;
	/**
	 * Boxed, so it may be null as well as true or false.
	 */
	public final Boolean limitAdTrackingEnabled;
	public final String betaDeviceToken;
	public final String buildId;
	public final String osVersion;
	public final String deviceModel;
	public final String appVersionCode;
	public final String appVersionName;
	/**
	 * Can be cached because every field it reads is final and never changes after construction.
	 */
	private String cachedToString;

	public AppSessionInfo(String appBundleId, String executionId, String installationId, String androidId, String advertisingId,
			Boolean limitAdTrackingEnabled, String betaDeviceToken, String buildId, String osVersion, String deviceModel,
			String appVersionCode, String appVersionName) {
		this.appBundleId = appBundleId;
		this.executionId = executionId;
		this.installationId = installationId;
		this.androidId = androidId;
		this.advertisingId = advertisingId;
		this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		this.betaDeviceToken = betaDeviceToken;
		this.buildId = buildId;
		this.osVersion = osVersion;
		this.deviceModel = deviceModel;
		this.appVersionCode = appVersionCode;
		this.appVersionName = appVersionName;
	}

	@Override
	public String toString() {
		// Without synchronization two threads may both build the string, but both produce equal
		// text, so either result serves.
		if (this.cachedToString == null) {
			// Null fields are rendered by string concatenation as the word null, for example
			// "androidId=null".
			this.cachedToString = "appBundleId=" + this.appBundleId + ", executionId=" + this.executionId
					+ ", installationId=" + this.installationId + ", androidId=" + this.androidId + ", advertisingId="
					+ this.advertisingId + ", limitAdTrackingEnabled=" + this.limitAdTrackingEnabled
					+ ", betaDeviceToken=" + this.betaDeviceToken + ", buildId=" + this.buildId + ", osVersion="
					+ this.osVersion + ", deviceModel=" + this.deviceModel + ", appVersionCode=" + this.appVersionCode
					+ ", appVersionName=" + this.appVersionName;
		}

		return this.cachedToString;
	}
}
