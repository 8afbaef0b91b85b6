/*
 * Receives the result of the request made in AppManager.loadFullAd: a loaded ad replaces the
 * stored one through setFullAd and the load time is saved in minutes; a failure is only logged; a
 * click is sent as a broadcast with action "ACTION_FULL_AD_CLICK".
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.brinedor.ads.wallmode.FotoNativeAd.NativeType;
import com.brinedor.videoDownloadSimple.MusicDownloadApp;

final class FullAdListener implements NativeAdCallback{

	@Override
	public void onAdLoaded(NativeAdWrapper nativeAd,
			NativeType nativeType) {
		AppManager.getInstance().setFullAd(nativeAd);
		long current =System.currentTimeMillis()/1000/60;
		AppManager.saveLoadTime(current, AppManager.historyLoadTimeName,AppManager.historyLoadTimeKey);
		Log.v("FULL_AD_REQUEST","SUCESS");
	}

	@Override
	public void onAdFailed(int errorCode, NativeType nativeType) {
		Log.v("FULL_AD_REQUEST","FAILURE" + errorCode);
	}

	@Override
	public void onAdClicked(NativeType nativeType) {
		Log.v("FULL_AD_CLICK","onClicked");
		Intent intent = new Intent("ACTION_FULL_AD_CLICK");
		MusicDownloadApp.getInstance().sendBroadcast(intent);
	}
}
