/*
 * Gathers identifiers from the IdManager, the build id from the context and the version strings
 * given at construction into a new AppSessionInfo on each create call.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Map;
import java.util.UUID;

class AppSessionInfoFactory {
	private final Context context;
	private final IdManager idManager;
	private final String appVersionCode;
	private final String versionName;

	public AppSessionInfoFactory(Context context, IdManager idManager, String appVersionCode, String versionName) {
		this.context = context;
		this.idManager = idManager;
		this.appVersionCode = appVersionCode;
		this.versionName = versionName;
	}

	public AppSessionInfo create() {
		// Device identifiers are fetched once and read by key; a key absent from the map yields
		// null for that field.
		Map<IdManager.DeviceIdentifierType, String> deviceIdentifiers = this.idManager.getDeviceIdentifiers();
		String appBundleId = this.idManager.getAppIdentifier();
		String installationId = this.idManager.getAppInstallIdentifier();
		String androidId = deviceIdentifiers.get(IdManager.DeviceIdentifierType.ANDROID_ID);
		String androidAdvertisingId = deviceIdentifiers
				.get(IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
		Boolean limitAdTrackingEnabled = this.idManager.isLimitAdTrackingEnabled();
		// The beta device token is read from the FONT_TOKEN entry of the same map.
		String betaDeviceToken = deviceIdentifiers.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
		String buildId = CommonUtils.resolveBuildId(this.context);
		String osVersion = this.idManager.getOsVersionString();
		String deviceModel = this.idManager.getModelName();
		// A fresh random UUID on every call, so each AppSessionInfo built here has its own
		// execution id even when all other fields match.
		String executionId = UUID.randomUUID().toString();

		return new AppSessionInfo(appBundleId, executionId, installationId, androidId, androidAdvertisingId,
				limitAdTrackingEnabled, betaDeviceToken, buildId, osVersion, deviceModel, this.appVersionCode,
				this.versionName);
	}
}
