/*
 * Requests up to two native ads, one "fb" and one "du", whose ids arrive as a JSON string, and
 * shows the loaded ones as pages of a ViewPager inside this FrameLayout. loadAd parses the ids,
 * startRequest resets the shared state and starts one FotoNativeAd request per non-empty id, and
 * pendingRequests counts the answers still awaited. loadData and loadFailed are the public entry
 * points through which a finished request is reported back. Accepted ads fill firstTempView and
 * secondTempView in arrival order, and pageviewReload rebuilds the pager so that an fb ad always
 * sits on the first page. reloadView resizes the wall for a page type, registerImpression binds
 * the visible page's ad, and destroyAdWall releases everything.
 */
package com.brinedor.ads.wallmode;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinedor.ads.DuAdNativeView;
import com.brinedor.ads.ViewPageIndicator;
import com.brinedor.ads.fbnativeadsubview;
import com.brinedor.ads.wallview.FotoWallChargeView;
import com.brinedor.customad.NativeBaseView;

import org.json.JSONObject;

import unnamed.DensityUtil;
import unnamed.DuLoadListener;
import unnamed.EventLogger;
import unnamed.FbLoadListener;
import unnamed.NativeAdWrapper;
import unnamed.WallAdListener;
import unnamed.WallPageChangeListener;
import unnamed.WallPagerAdapter;

public class FotoMode3Wall extends FrameLayout {
    
    /**
     * Used for Log.i/Log.e and as the default fabricEvent; log() writes under a different tag.
     */
    private static final String TAG = "FotoMode3WallNew";
    ViewPager viewPager;
    /**
     * JSON keys shared by getAdJsonString and loadAd, so both sides agree on the id format.
     */
    public static String KFBIDTAG = "fbId";
    public static String KDUIDTAG = "duId";
    public static String KADMOBIDTAG = "admobId";

    /**
     * The fb tag is the sdkFlag value that marks an fb ad and decides page order; WALL_VIEW_TAG
     * goes on the inner ad view so reloadContainer can find it with findViewWithTag.
     */
    private static final String WALL_FB_VIEW_TAG = "wallfbviewtag";
    private static final String WALL_DU_VIEW_TAG = "wallduviewtag";
    private static final String WALL_ADMOB_VIEW_TAG = "walladmobviewtag";
    private static final String WALL_VIEW_TAG = "wallviewtag";
    
    /**
     * This class only reads and clears these wrappers: registerContainer binds them to a page and
     * destroyAdWall unregisters and destroys them.
     */
    public NativeAdWrapper curFbInfo;
    public NativeAdWrapper curDuInfo;

    WallAdListener listener;
    public NativeStyle mStyle = NativeStyle.FB_STYLE;
    public boolean isNewStyle = false;
    public boolean isNewStyleInSavePage = false;
    /**
     * Pages in display order after pageviewReload; firstContainer holds the fb ad whenever one was
     * accepted, and secondContainer stays null when there is only one page.
     */
    public FrameLayout firstContainer = null;
    public FrameLayout secondContainer = null;
    /**
     * Holders in arrival order, each tagged with the sdkFlag of the ad inside it.
     */
    FrameLayout firstTempView = null;
    FrameLayout secondTempView = null;      //有fb广告时优先显示，没有的时候显示du广告
    public ViewPageIndicator pageIndicator = null;
    /**
     * Requests still awaited; startRequest sets it and loadFailed reports failure once it reaches
     * zero.
     */
    int pendingRequests = 2;  //目前只用fb、du两个
    private String fabricEvent = TAG;
    /**
     * Makes the "hasData" fill-rate event fire at most once per startRequest, however many ads
     * load.
     */
    boolean hasData = false;

    public void scrollToIndex(int pageIndex){
        try {

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public FotoMode3Wall(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * A null id should leave its key out of the object, and optString then reads it back as an
     * empty string, which startRequest treats as "no request"; if building the JSON throws, null
     * is returned.
     */
    public static String getAdJsonString(String fbIdString,String duIdString,String admobIdString){
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KFBIDTAG, fbIdString);
            jsonObject.put(KDUIDTAG, duIdString);
            jsonObject.put(KADMOBIDTAG, admobIdString);
            jsonString = jsonObject.toString();
        } catch (Throwable e) {
        }
        return jsonString;
    }


    public void setNativeStyle(NativeStyle style) {
        mStyle = style;
    }

    //设置fabric event名，如果不设置，默认为“FotoMode3WallNew”
    public void setFabricEvent(String event){
        if (event != null && event.length() > 0){
            fabricEvent = event;
        }
    }

    private static void log(String message)
    {
        Log.e("FotoMode3Wall",message);
    }

    //调用该方法请求广告
    public void loadAd(Context context, WallAdListener listener, String adIdJsonString, boolean noTextAdMob) {
        try {
            this.listener = listener;

            JSONObject rootJsonObject = new JSONObject(adIdJsonString);

            String fbAdId = rootJsonObject.optString(KFBIDTAG);
            String duAdId = rootJsonObject.optString(KDUIDTAG);
            String admobAdId = rootJsonObject.optString(KADMOBIDTAG);
            startRequest(context,fbAdId,duAdId,admobAdId);
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    /**
     * Clears both holders, so ads from an earlier round are dropped before the new requests start.
     */
    private void startRequest(Context context, String fbId, String duId, String admobId){
        try {

            if (firstTempView != null) {
                firstTempView = null;
            }

            if (secondTempView != null) {
                secondTempView = null;
            }

            // Starts at two and loses one per missing id. Example: only an fb id gives 1, and a
            // single loadFailed then reaches 0 and reports failure.
            pendingRequests = 2;

            hasData = false;

            EventLogger.logEvent(fabricEvent, "adfillRate", "startRequest");
            EventLogger.logEvent(fabricEvent, "filladData", "startRequest");


            if (fbId != null && fbId.length() > 0){
                requestFBAd(context,fbId);
            }else{
                pendingRequests--;
            }

            if (duId != null && duId.length() > 0){
                requestDUAd(context, duId);
            }else{
                pendingRequests--;
            }


            if (pendingRequests == 0){      //一个请求都没有时，肯定加载失败
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh FotoNativeAd per request; FbLoadListener is given this wall. Exceptions are only
     * logged and leave pendingRequests unchanged.
     */
    private void requestFBAd(Context context, String fbId){
        try {
            FotoNativeAd fotoNativeAd = new FotoNativeAd(context);
            fotoNativeAd.setCallback(new FbLoadListener(this));
            fotoNativeAd.requestAd(fbId, FotoNativeAd.NativeType.FACEBOOK);
            Log.i(TAG, "requestFBAd: ");
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }
    }

    private void requestDUAd(Context context, String duId){
        try {
            FotoNativeAd fotoNativeAd = new FotoNativeAd(context);
            fotoNativeAd.setCallback(new DuLoadListener(this));
            fotoNativeAd.requestAd(duId, FotoNativeAd.NativeType.BAIDU);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * With both ids set, the first failure takes the count from 2 to 1 and stays silent; the
     * second takes it to 0 and calls onAdFailed.
     */
    public final void loadFailed(){
        pendingRequests--;
        //只有当定义的request数和返回失败的数量一样时，才回调广告加载失败
        if (pendingRequests <= 0){
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    /**
     * Keeps an ad only if no ad is held yet, or if it is fb while the first holder is not fb and
     * the second is not already fb. Example: du arrives first and fills the first holder, then fb
     * arrives and fills the second; had fb come first, a later du would be dropped.
     */
    public final void loadData(Object object,String sdkFlag){
        try {
            // After destroyAdWall has cleared the listener, late results are ignored here.
            if (listener == null || getContext() == null){
                log("lisener is null");
                return;
            }
            
            if (firstTempView != null){
                String firstViewTag = (String)firstTempView.getTag();
                if (firstViewTag.equalsIgnoreCase(WALL_FB_VIEW_TAG) == false && sdkFlag.equalsIgnoreCase(WALL_FB_VIEW_TAG) == true){
                    //第一个广告是du广告，第二个是fb广告
                    if (secondTempView == null
                            || (secondTempView != null && ((String) secondTempView.getTag()).equalsIgnoreCase(WALL_FB_VIEW_TAG) == false) ){
                        //替换第二个广告
                    }else{
                        return;
                    }
                }else{
                    return;
                }
            }

            log("data use : " + sdkFlag);

            // mStyle picks the view class; NORMAL_STYLE and FB_STYLE both fall to
            // fbnativeadsubview. An object that is not a NativeAdWrapper is ignored without any
            // callback.
            if (object instanceof NativeAdWrapper){
                if (mStyle == NativeStyle.DU_STYLE) {
                    DuAdNativeView nativeView = new DuAdNativeView(getContext());
                    nativeView.loadNativeView((NativeAdWrapper) object);
                    // A View that already has a parent cannot be added to another ViewGroup, so it
                    // is detached before loadView wraps it.
                    if (nativeView.getParent() != null) {
                        ((ViewGroup)nativeView.getParent()).removeView(nativeView);
                    }
                    // reloadContainer finds this view by the tag when it resizes the wall.
                    nativeView.setTag(WALL_VIEW_TAG);

                    loadView(nativeView,sdkFlag);
                }else if (mStyle == NativeStyle.CHARGE_STYLR){
                    FotoWallChargeView nativeView = new FotoWallChargeView(getContext());
                    nativeView.loadNativeView((NativeAdWrapper) object);
                    if (nativeView.getParent() != null) {
                        ((ViewGroup)nativeView.getParent()).removeView(nativeView);
                    }
                    nativeView.setTag(WALL_VIEW_TAG);

                    loadView(nativeView,sdkFlag);
                }else {
                    fbnativeadsubview nativeView = new fbnativeadsubview(getContext());
                    nativeView.loadNativeView((NativeAdWrapper) object);
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                    }
                    nativeView.setTag(WALL_VIEW_TAG);
                    
                    loadView(nativeView,sdkFlag);
                }
            }
        } catch (Throwable e) {
            // Any exception while building the view counts as one failed request.
            e.printStackTrace();
            loadFailed();
        }
    }
    
    private void loadView(View view,String sdkFlag){
        try {
            if (listener != null) {

                // Runs only when a listener is set, so nothing is shown after destroyAdWall.
                if (hasData == false){
                    hasData = true;
                    EventLogger.logEvent(fabricEvent, "adfillRate", "hasData");
                }

                EventLogger.logEvent(fabricEvent, "filladData", sdkFlag);

                if (firstTempView == null){
                    log("loadView " + sdkFlag);
                    firstTempView = new FrameLayout(getContext());
                    firstTempView.setTag(sdkFlag);
                    firstTempView.addView(view);

                    // Setting the second holder to null leaves a single fb page, which loadData
                    // will not replace.
                    if (sdkFlag.equalsIgnoreCase(WALL_FB_VIEW_TAG)){    //如果第一个广告就是fb广告
                        secondTempView = null;
                    }
                }else if (firstTempView != null && sdkFlag.equalsIgnoreCase(WALL_FB_VIEW_TAG)
                        && firstTempView.getTag() != null && firstTempView.getTag() instanceof String
                        && !((String)firstTempView.getTag()).equalsIgnoreCase(WALL_FB_VIEW_TAG)){     //前面的是du广告，当前的是fb广告
                    log("loadView " + sdkFlag);
                    // The second holder is only ever filled by an fb ad that follows a non-fb one.
                    secondTempView = new FrameLayout(getContext());
                    secondTempView.setTag(sdkFlag);
                    secondTempView.addView(view);
                }

                // The pager is rebuilt for every accepted ad, so onAdLoaded can fire twice in one
                // round (du, then fb).
                pageviewReload();

                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            loadFailed();
        }
    }

    /**
     * Each rebuild gets a new pager whose page-change listener is bound to this wall.
     */
    private ViewPager getNewViewPager(Context context){
        ViewPager viewPager = new ViewPager(context);
        viewPager.setOnPageChangeListener(new WallPageChangeListener(this));
        return viewPager;
    }

    private PagerAdapter getNewPagerAdapter(){
        return new WallPagerAdapter(this);
    }

    //重新加载viewpager
    private void pageviewReload(){
        try {
            // Old views are removed only when attached, so repeated reloads never stack pagers or
            // indicators.
            if (viewPager != null && viewPager.getParent() != null){
                ((ViewGroup)viewPager.getParent()).removeView(viewPager);
                viewPager = null;
            }
            if (pageIndicator != null && pageIndicator.getParent() != null){
                ((ViewGroup)pageIndicator.getParent()).removeView(pageIndicator);
                pageIndicator = null;
            }

            //看看有没有fb广告，将fb广告设置为第一个,总数最多就是两个，fb或者du
            firstContainer = firstTempView;
            // Example: du arrived first and fb second, so firstContainer becomes the fb holder and
            // secondContainer the du holder; otherwise arrival order is kept.
            if (secondTempView != null && secondTempView.getTag() instanceof String
                    && ((String)secondTempView.getTag()).equalsIgnoreCase(WALL_FB_VIEW_TAG)){  //优先fb，fb放到第一个位置
                firstContainer = secondTempView;
                secondContainer = firstTempView;
            }else{                                                      //第二个是du或者为null
                secondContainer = secondTempView;
            }

            viewPager = getNewViewPager(getContext());
            PagerAdapter adapter = getNewPagerAdapter();
            viewPager.setAdapter(adapter);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The indicator appears only for two pages; it sits in a 20dp strip at the bottom, and
            // the pager's 20dp bottom margin keeps the strip clear.
            if (secondContainer != null) {
                pageIndicator = new ViewPageIndicator(getContext());
                LayoutParams  indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,DensityUtil.dp2px(getContext(), 20.0F), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                addView(pageIndicator, indicatorParams);
                // The new pager starts on page 0, so the indicator starts there too.
                FotoMode3Wall.this.pageIndicator.pageSelectedAtIndex(0);

                params.bottomMargin = DensityUtil.dp2px(getContext(), 20.0F);
            }else{
                params.bottomMargin = 0;
            }

            viewPager.setLayoutParams(params);
            addView(viewPager);

            adapter.notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //该方法释放广告
    public void destroyAdWall() {
        try {
            // Clearing the listener first makes later loadData calls return early and loadFailed
            // skip its callback.
            listener = null;

            if (curFbInfo != null) {
                curFbInfo.unregisterView();
                curFbInfo.destroy();
                curFbInfo = null;
            }

            if (curDuInfo != null){
                curDuInfo.unregisterView();
                curDuInfo.destroy();
                curDuInfo = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据加载位置重新排列控件
     *
     * @param activity
     * @param pageType
     */
    public void reloadView(Activity activity, int pageType) {
        try {
            log("reloadView:");
            // Records that the wall has been laid out by reloadView.
            isNewStyle = true;
            
            if (firstContainer != null){
                reloadContainer(firstContainer,pageType);
            }

            if (secondContainer != null){
                reloadContainer(secondContainer,pageType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * pageType 2 is the save page and any other value the home page. The wall takes the ad view's
     * width and height, is placed top-centre on the save page and centred elsewhere, and grows by
     * 20dp for the indicator when there are two pages. isNewStyleInSavePage ends up reflecting the
     * last container handled.
     */
    private void reloadContainer(View view,int pageType){
        try {

            if (view != null) {
                View adView = view.findViewWithTag(WALL_VIEW_TAG);
                if (adView != null && adView instanceof NativeBaseView) {
                    NativeBaseView baseView = (NativeBaseView) adView;
                    if (pageType == 2) {    //保存页
                        baseView.resetViewInSavePage();
                        isNewStyleInSavePage = true;
                    } else {
                        baseView.resetViewInHomePage();
                        isNewStyleInSavePage = false;
                    }

                    // Both casts need FrameLayout.LayoutParams; if the wall's parent supplies
                    // another kind, the cast throws and the exception is only printed.
                    FrameLayout.LayoutParams adViewLayoutParams = (LayoutParams) adView.getLayoutParams();

                    FrameLayout.LayoutParams curLayoutParams = (LayoutParams) this.getLayoutParams();
                    if (curLayoutParams != null && adViewLayoutParams != null) {
                        curLayoutParams.width = adViewLayoutParams.width;
                        curLayoutParams.height = adViewLayoutParams.height;

                        if (isNewStyleInSavePage) {
                            curLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        } else {
                            curLayoutParams.gravity = Gravity.CENTER;
                        }
                        if (secondContainer != null) {
                            curLayoutParams.height += DensityUtil.dp2px(getContext(), 20.0F);
                        }

                        this.requestLayout();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 这个方法主要用于广告注册
     *
     * @param context
     * @param adView
     */
    public void registerImpression(Context context, View adView) {
        try {
            log("registerImpression:");
            // Page 0 maps to firstContainer and page 1 to secondContainer; before any ad has
            // loaded viewPager is null, and the exception that follows is caught.
            if (viewPager.getCurrentItem() == 0){
                registerContainer(firstContainer);
            }else if (viewPager.getCurrentItem() == 1){
                registerContainer(secondContainer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The container's tag (the sdkFlag set in loadView) decides which wrapper is bound; if that
     * wrapper is null, nothing happens.
     */
    public final void registerContainer(View container){
        try {
            if (container != null && container.getTag() instanceof String){
                if (((String) container.getTag()).equalsIgnoreCase(WALL_FB_VIEW_TAG)){
                    if (curFbInfo != null) {
                        log("registerImpression: fb");
                        // Unregistering first keeps the wrapper bound to only the page currently
                        // being shown.
                        curFbInfo.unregisterView();
                        curFbInfo.registerViewForInteraction(container);
                    }
                }else if (((String) container.getTag()).equalsIgnoreCase(WALL_DU_VIEW_TAG)){
                    if (curDuInfo != null) {
                        log("registerImpression: du");
                        curDuInfo.unregisterView();
                        curDuInfo.registerViewForInteraction(container);
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * NORMAL_STYLE and FB_STYLE lead to the same view in loadData.
     */
    public enum NativeStyle {
        NORMAL_STYLE,
        FB_STYLE,
        DU_STYLE,
        CHARGE_STYLR,
    }
}
