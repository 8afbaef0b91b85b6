// Stand-in for Fabric's CommonUtils (not served here): the build id that Fabric's build plugin puts in the resources.
package io.fabric.sdk.android.services.common;

import android.content.Context;

public class CommonUtils {

    public static String resolveBuildId(Context context) {
        int id = context.getResources().getIdentifier("com.crashlytics.android.build_id", "string",
                context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
