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
		Map<IdManager.DeviceIdentifierType, String> deviceIdentifiers = this.idManager.d();
		String appBundleId = this.idManager.ae();
		String installationId = this.idManager.ad();
		String androidId = deviceIdentifiers.get(IdManager.DeviceIdentifierType.ANDROID_ID);
		String androidAdvertisingId = deviceIdentifiers
				.get(IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
		Boolean limitAdTrackingEnabled = this.idManager.c();
		String betaDeviceToken = deviceIdentifiers.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
		String buildId = CommonUtils.s_2(this.context);
		String osVersion = this.idManager.af();
		String deviceModel = this.idManager.ai();
		String executionId = UUID.randomUUID().toString();

		return new AppSessionInfo(appBundleId, executionId, installationId, androidId, androidAdvertisingId,
				limitAdTrackingEnabled, betaDeviceToken, buildId, osVersion, deviceModel, this.appVersionCode,
				this.versionName);
	}
}
