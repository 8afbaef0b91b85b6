package unnamed;

import android.view.View;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

/**
 * Common view of a NativeAd or DuNativeAd. nativeAd holds the original and decides which SDK each
 * call goes to; any other type is ignored.
 */
public class NativeAdWrapper {
    public String title;
    public String socialContext;
    public String coverImageUrl;
    public String iconUrl;
    public String callToAction;
    public Object nativeAd;
    
    public void destroy(){
    	// SDK errors are printed and swallowed, so teardown never throws to the caller.
    	try {
    		if(nativeAd != null){
				if(nativeAd instanceof NativeAd){
					((NativeAd)nativeAd).destroy();
				}else if(nativeAd instanceof DuNativeAd){
					((DuNativeAd)nativeAd).destory();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }
    
    public void unregisterView(){
    	try {
    		if(nativeAd != null){
				if(nativeAd instanceof NativeAd){
					((NativeAd)nativeAd).unregisterView();
				}else if(nativeAd instanceof DuNativeAd){
					((DuNativeAd)nativeAd).unregisterView();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }
    
    public void registerViewForInteraction(View view){
    	try {
    		// A null view or null ad does nothing.
    		if(nativeAd != null && view != null){
				 if(nativeAd instanceof NativeAd){
					((NativeAd)nativeAd).registerViewForInteraction(view);
				}else if(nativeAd instanceof DuNativeAd){
					((DuNativeAd)nativeAd).registerViewForInteraction(view);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns null if any read throws, for example when the icon or cover image object is null.
     */
    public static NativeAdWrapper fromFacebookAd(NativeAd fbNativeAd) {
        try {
            NativeAdWrapper ad = new NativeAdWrapper();
            ad.callToAction = fbNativeAd.getAdCallToAction();
            ad.title = fbNativeAd.getAdTitle();
            ad.socialContext = fbNativeAd.getAdSocialContext();
            ad.iconUrl = fbNativeAd.getAdIcon().getUrl();
            ad.coverImageUrl = fbNativeAd.getAdCoverImage().getUrl();
            ad.nativeAd = fbNativeAd;
            return ad;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same mapping for DuNativeAd. Its short description fills socialContext.
     */
    public static NativeAdWrapper fromDuAd(DuNativeAd duAd) {
        try {
            NativeAdWrapper ad = new NativeAdWrapper();
            ad.callToAction = duAd.getCallToAction();
            ad.title = duAd.getTitle();
            ad.socialContext = duAd.getShortDesc();
            ad.iconUrl = duAd.getIconUrl();
            ad.coverImageUrl = duAd.getImageUrl();
            ad.nativeAd = duAd;
            return ad;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns null for null, for any other type, or when the mapping fails.
     */
    public static NativeAdWrapper from(Object originAd) {
        try {
            if (originAd instanceof NativeAd) {
                return fromFacebookAd((NativeAd) originAd);
            } else if (originAd instanceof DuNativeAd) {
                return fromDuAd((DuNativeAd) originAd);
            }
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
    }
}
