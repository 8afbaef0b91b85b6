package unnamed;

import android.content.Context;

import java.util.Locale;

public class AppInfoUtil {

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
