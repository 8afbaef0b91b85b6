/*
 * Holds app-wide settings and state: static helpers read and write flags in the private
 * "app_setting" preferences, and favorites pass straight to the MusicDatabaseHelper singleton. The
 * lazily created instance keeps the current native and full-screen ads and a string cache. A
 * full-screen ad request runs loadFullAd, then FullAdListener.onAdLoaded, which calls setFullAd
 * and saveLoadTime; the ad id comes from getStringValue. Link opening builds a view intent and can
 * route it straight to the store app.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.videoDownloadSimple.MusicDownloadApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppManager {
	/**
	 * volatile so the double-checked lock in getInstance cannot hand another thread a partly built
	 * object.
	 */
	private static volatile AppManager instance = null;
	/**
	 * Preference file name and key that FullAdListener uses to store the last successful full-ad
	 * load time, in minutes since the epoch.
	 */
	static String historyLoadTimeName = "HISTORY_LOAD_TIME_NAME";
	static String historyLoadTimeKey = "HISTORY_LOAD_TIME_KEY";

	private ArrayList<String> whitelist = null;

	public static AppManager getInstance() {
		if (instance == null) {
			synchronized (AppManager.class) {
				if (instance == null) {
					instance = new AppManager();
				}
			}
		}

		return instance;
	}

	public ArrayList<String> getWhitelist() {
		return whitelist;
	}

	public void setWhitelist(ArrayList<String> list) {
		whitelist = list;
	}

	public static boolean setWifiDownloadOnly(Context context, boolean wifiOnly) {
		boolean ok = false;

		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
			editor.putBoolean("is_wifi_download_only", wifiOnly);
			// commit writes synchronously and returns whether it succeeded, which becomes the
			// result; a null context gives false without writing.
			ok = editor.commit();
		}

		return ok;
	}

	public static boolean isWifiDownloadOnly(Context context) {
		boolean wifiOnly = false;

		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
			wifiOnly = preferences.getBoolean("is_wifi_download_only", false);
		}

		return wifiOnly;
	}

	/*****************************Favorite******************************/
	public static boolean isFavorite(Context context, String url) {
		boolean favorite = false;
		if (context != null) {
			// A site is a favorite only when the database has a row with exactly this url; a null
			// or empty url never matches.
			favorite = (MusicDatabaseHelper.getInstance(context).getFavorite(url) != null);
		}

		return favorite;
	}

	public static boolean addFavorite(Context context, FavoriteSite favoriteSite) {
		if (context == null) {
			return false;
		}

		return MusicDatabaseHelper.getInstance(context).saveFavorite(favoriteSite);
	}

	public static List<FavoriteSite> getFavorites(Context context) {
		return MusicDatabaseHelper.getInstance(context).getAllFavorites();
	}

	public static boolean removeFavorite(Context context, FavoriteSite favoriteSite) {
		return MusicDatabaseHelper.getInstance(context).deleteFavorite(favoriteSite);
	}

	/*****************************Favorite******************************/

	/*****************************UserGuide******************************/
	/**
	 * 记录用户是否使用app
	 */
	public static boolean setAppUsed(Context context, boolean used) {
		boolean ok = false;

		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isAppUsed", used);
			ok = editor.commit();
		}

		return ok;
	}

	/**
	 * 用户是否首次使用该app
	 */
	public static boolean isFirstUse(Context context) {
		boolean isFirst = false;

		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
			// A missing "isAppUsed" key counts as unused, so first use is reported until
			// setAppUsed(context, true) commits; a null context returns false.
			boolean isUsed = preferences.getBoolean("isAppUsed", false);
			isFirst = !isUsed;
		}

		return isFirst;
	}

	public static boolean markHomeGuideShown(Context context) {
		boolean ok = false;

		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
			// The flag is stored as false here, so shouldShowHomeGuide, which defaults to true,
			// turns false once this commits.
			editor.putBoolean("isHomeGuideShow", false);
			ok = editor.commit();
		}

		return ok;
	}

	public static boolean shouldShowHomeGuide(Context context) {
		boolean show = false;
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
			show = preferences.getBoolean("isHomeGuideShow", true);
		}
		return show;
	}

	/*****************************UserGuide******************************/

	public static void saveLoadTime(long millis,String prefsName,String key)
	{
		SharedPreferences.Editor editor = MusicDownloadApp.getInstance().context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putLong(key,millis);
		editor.commit();
	}

	private NativeAdWrapper nativeAd = null;
	private NativeAdWrapper fullAd = null;

	private long lastLoadTime = 0;

	private Map<String, String> stringCache = new HashMap<String, String>();


	public NativeAdWrapper getNativeAd() {
		return nativeAd;
	}

	public void setNativeAd(NativeAdWrapper ad) {
		// The previous ad is unregistered from its view and destroyed before the reference is
		// replaced; passing null releases the old ad and empties the slot.
		if (nativeAd != null) {
			nativeAd.unregisterView();
			nativeAd.destroy();
		}
		this.nativeAd = ad;
	}

	public void reloadFullAd()
	{
		loadFullAd();
	}

	public static void loadFullAd(){

		Context context = MusicDownloadApp.getInstance().context;
		FotoNativeAd fotoAd = new FotoNativeAd(context);

		FullAdListener callback = new FullAdListener();
		fotoAd.setCallback(callback);
		// Reads the instance field directly rather than through getInstance, so getInstance must
		// have been called earlier; success arrives in FullAdListener.onAdLoaded.
		fotoAd.requestAd(AppManager.instance.getStringValue("FBID_FULL_AD_ID"), FotoNativeAd.NativeType.FACEBOOK);
		Log.v("FULL_AD_REQUEST","START");
	}

	public NativeAdWrapper getFullAd() {
		return fullAd;
	}

	public void setFullAd(NativeAdWrapper ad) {
		if (fullAd != null) {
			fullAd.unregisterView();
			fullAd.destroy();
		}
		this.fullAd = ad;
	}
	


	public static void openAppStore(Context context, String uri) {
		// Forces the market-details form and prints the stack trace of any failure, so callers
		// never see an exception.
		try {
			openUrl(context, uri, true, false);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	public static void openUrl(Context context, String uri, boolean forceMarket, boolean preferGooglePlay){
		if (context != null) {

			// A uri starting with "com.", or any uri when forceMarket is set, gets the market
			// details prefix, so in those cases the value must be a bare package id.
			if (uri.startsWith("com.") || forceMarket) {
				uri = "market://details?id=" + uri;
			}

			try {

				if (preferGooglePlay && DensityUtil.isAppInstalled(context, "com.android.vending")) {
					
					Uri link = Uri.parse(uri);

					Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
					mainIntent.setPackage("com.android.vending");
					mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// Resolves the store app's launcher activity so the view intent can name that
					// class explicitly and skip the app chooser.
					ComponentName name = mainIntent.resolveActivity(context.getPackageManager());

					String activityName = null;
					if (name != null) {
						activityName = name.getClassName();
					}

					Intent viewIntent = new Intent(Intent.ACTION_VIEW, link);
					if (!(context instanceof Activity)) {
						// Starting an activity from a non-Activity context needs
						// FLAG_ACTIVITY_NEW_TASK, or the platform throws.
						viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}

					if (activityName != null && !activityName.equals("") && !activityName.equals("null")) {
						viewIntent.setClassName("com.android.vending", activityName);
					}

					context.startActivity(viewIntent);
				} else {
					Uri link = Uri.parse(uri);
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, link);
					if (!(context instanceof Activity)) {
						launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					
					context.startActivity(launchBrowser);
				}
			}catch (ActivityNotFoundException ex){
				Crashlytics.logException(ex);
			} catch (Throwable e) {
				Crashlytics.logException(e);
			}
		}
	}

	public void cacheString(String key, String value) {
		if (stringCache == null) {
			stringCache = new HashMap<String, String>();
		}

		// A later put with the same key replaces the old value; an empty value makes
		// getStringValue fall back to AdConfig.
		stringCache.put(key, value);
	}

	public String getStringValue(String key) {
		String value = null;
		if (stringCache != null && stringCache.size() > 0) {
			value = stringCache.get(key);
		}

		// A missing or empty cached value falls back to the static field of AdConfig named exactly
		// like the key, read by reflection; for example, "FBID_FULL_AD_ID" reads
		// AdConfig.FBID_FULL_AD_ID. Any failure is printed, and the cached value, possibly null,
		// is returned.
		if (value == null || value.length() == 0) {
			try {
				value = AdConfig.class.getField(key).get(null).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return value;
	}
}
