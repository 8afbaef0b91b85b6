/*
 * Runs one native ad request for one network and reports its outcome to a NativeAdCallback.
 * requestAd picks the network from NativeType: FACEBOOK builds a com.facebook.ads NativeAd and
 * starts FbLoadTask on a new thread, BAIDU builds a DuNativeAd and calls load, and ADMOB does
 * nothing. Helper listener classes receive this object and reach its private notify methods
 * through the static dispatch methods. Those methods wrap a loaded ad with NativeAdWrapper.from.
 * setCallback must come before requestAd, because events that arrive while callback is null are
 * dropped.
 */
package com.brinedor.ads.wallmode;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

import unnamed.NativeAdCallback;
import unnamed.DuAdListener;
import unnamed.FbAdEventListener;
import unnamed.FbAdLoadListener;
import unnamed.FbLoadTask;
import unnamed.NativeAdWrapper;

/**
 * 广告事件的统一分发
 */
public class FotoNativeAd {
	private NativeAdCallback callback = null;
	public NativeAd fbAd;
	public DuNativeAd duAd;
	private Context context;
	
	//供回调类访问
	public static Context getContext(FotoNativeAd ad){
	    return ad.context;
	}
	
	/**
	 * Static entry points let the listener helpers reach the private notify methods and the
	 * context.
	 */
	public static void dispatchErrorCode(FotoNativeAd ad, int errCode, NativeType adType) {
		ad.notifyErrorCode(errCode, adType);
	}
	
	public static void dispatchAdClicked(FotoNativeAd ad, NativeType adType) {
		ad.notifyAdClicked(adType);
	}
	
	public static void dispatchAdLoaded(FotoNativeAd ad, Object loadedAd, NativeType adType) {
		ad.notifyAdLoaded(loadedAd, adType);
	}
	
	public FotoNativeAd(Context context) {
		this.context = context;
	}
	
	public void setCallback(NativeAdCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * An empty or null id is rejected with a printed stack trace and no callback.
	 */
	public void requestAd(String adId,NativeType adType) {
		try {
			if (adId == null || adId.length() <= 0) {
				Throwable e = new Throwable("adid can't be null!");
				e.printStackTrace();
				return;
			}
			
			switch (adType) {
			case FACEBOOK:
				loadFacebookAd(adId);
				break;
			case BAIDU:
				loadBaiduAd(adId);
				break;
			// No request is made for this type, so the callback never fires.
			case ADMOB:

				break;	

			default:
				break;
			}
	
		} catch (Throwable e) {
			Log.v("FULL_AD_REQUEST", "Error" + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Exceptions thrown by the callback are caught here, so they never reach the network listener.
	 */
	private void notifyAdLoaded(Object loadedAd, NativeType adType) {
		try {
			if (callback != null) {
				callback.onAdLoaded(NativeAdWrapper.from(loadedAd), adType);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void notifyErrorCode(int errCode, NativeType adType) {
		try {
			if (callback != null) {
				callback.onAdFailed(errCode, adType);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void notifyAdClicked(NativeType adType) {
		try {
			if (callback != null) {
				callback.onAdClicked(adType);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void releaseFbAd() {
		try {
			if (fbAd != null) {
				// The old ad's listener is replaced before unregister and destroy, so each object
				// holds at most one live fb ad.
				fbAd.setAdListener(new FbAdEventListener(this));
				fbAd.unregisterView();
				fbAd.destroy();
				fbAd = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void loadFacebookAd(String fbAdId) {
		try {
			releaseFbAd();
			
			fbAd = new NativeAd(context, fbAdId);
			fbAd.setAdListener(new FbAdLoadListener(this));
			// The load runs on a new thread built from this object.
			new Thread(new FbLoadTask(this)).start();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void releaseDuAd(){
		try {
			if (duAd != null) {
				duAd.unregisterView();
				duAd.destory();
				duAd = null;
			}
		} catch (Throwable e) {
		    e.printStackTrace();
		}
	}
	
	private void loadBaiduAd(String duAdId){
		try {
			Log.v("FotoNativeAd", "-------load Du Ad-------");
			releaseDuAd();
			
			// Integer.valueOf throws on a non-numeric id; the exception is caught, nothing loads
			// and no callback fires.
			duAd = new DuNativeAd(context, Integer.valueOf(duAdId));
			duAd.setMobulaAdListener(new DuAdListener(this));
			duAd.load();
		} catch (Throwable e) {
		    e.printStackTrace();
		}
	}
	
	public enum NativeType {
		FACEBOOK,
		BAIDU,
		ADMOB,
	}
	
}
