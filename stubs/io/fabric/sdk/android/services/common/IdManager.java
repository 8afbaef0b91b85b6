// Stand-in for Fabric's IdManager (not served here): the app's and the device's identifiers.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class IdManager {

    public enum DeviceIdentifierType {
        ANDROID_ID, ANDROID_ADVERTISING_ID, FONT_TOKEN
    }

    private final Context context;

    public IdManager(Context context) {
        this.context = context;
    }

    /** The device identifiers that can be had: no advertising id (no Play services) nor Beta token (no Beta app). */
    public Map<DeviceIdentifierType, String> getDeviceIdentifiers() {
        Map<DeviceIdentifierType, String> ids = new EnumMap<DeviceIdentifierType, String>(DeviceIdentifierType.class);
        ids.put(DeviceIdentifierType.ANDROID_ID,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return ids;
    }

    public String getAppIdentifier() {
        return context.getPackageName();
    }

    /** The installation id, made once and kept. */
    public synchronized String getAppInstallIdentifier() {
        SharedPreferences prefs = context.getSharedPreferences("com.crashlytics.prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("crashlytics.installation.id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("crashlytics.installation.id", id).commit();
        }
        return id;
    }

    /** Limit-ad-tracking is known only from the advertising id service, which is not here. */
    public Boolean isLimitAdTrackingEnabled() {
        return null;
    }

    public String getOsVersionString() {
        // Slashes inside each part are kept here, while Fabric strips them so only the separator
        // remains.
        return Build.VERSION.RELEASE + "/" + Build.VERSION.INCREMENTAL;
    }

    public String getModelName() {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }
}
