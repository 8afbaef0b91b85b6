/*
 * Shows one native ad full screen and closes itself afterwards. onCreate picks the ad from
 * AppManager by the EXTRA_FULL_AD_INFO extra, sizes the cover image, loads icon and cover with
 * Universal Image Loader, fills the texts and registers the parent view with the ad. A receiver
 * for ACTION_FULL_AD_CLICK stays registered for the activity's lifetime. Closing goes through
 * closePending: once set from outside through setClosePending, the next onPause calls
 * finishAndOpenWeb, which opens WebActivity only when EXTRA_FULL_AD_FROM_SOURCE is SplashActivity.
 */
package com.brinedor.videoDownloadSimple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.AppManager;
import unnamed.FullAdClickReceiver;
import unnamed.LaunchFullAdClickListener;
import unnamed.LaunchFullAdImageErrorListener;
import unnamed.LaunchFullAdImageListener;
import unnamed.NativeAdWrapper;
import unnamed.DensityUtil;

public class LaunchFullAdActivity extends FullActivity {


    private NativeAdWrapper adInfo;

    private int countdown = 3;


    private TextView cancelButton = null;

    private ImageView iconView = null;
    private ImageView coverImageView = null;
    private TextView titleView = null;
    private TextView contentView = null;
    private TextView actionView = null;


    private boolean closePending = false;


    private BroadcastReceiver clickReceiver = new FullAdClickReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        String fullAdInfo = getIntent().getStringExtra("EXTRA_FULL_AD_INFO");

        // Only the parse-button value selects the native ad; the onResume value and any other
        // value both use the full ad.
        if(fullAdInfo.equalsIgnoreCase("WEBACTIVITY_ONRESUME_SHOW_FULL_AD")){
            adInfo = AppManager.getInstance().getFullAd();
        }
        else if(fullAdInfo.equalsIgnoreCase("WEBACTIVITY_CLICK_PARSE_BTN_FULL_AD")) {
            adInfo = AppManager.getInstance().getNativeAd();
        }
        else{
            adInfo = AppManager.getInstance().getFullAd();
        }


        setContentView(R.layout.activity_launch_full_ad);


        View parentView = findViewById(R.id.parent_view);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);

        iconView = (ImageView) findViewById(R.id.icon_imgview);
        coverImageView = (ImageView) findViewById(R.id.ad_img);
        titleView = (TextView)findViewById(R.id.title_text);
        contentView= (TextView)findViewById(R.id.content_text);
        actionView = (TextView)findViewById(R.id.action_text);

        int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        // The cover spans the screen minus 40 dp and keeps a 300:157 shape: a 1080 px screen at
        // density 3 gives width 960 and height 960*157/300 = 502 after integer division.
        params.width  = screenWidth - DensityUtil.dp2px(this,40);
        params.height = params.width*157/300;
        // When the product is 0 or less, for instance width 1 giving 157/300 = 0, height falls
        // back to the width.
        if(params.height <= 0){
            params.height = params.width;
        }

        coverImageView.setLayoutParams(params);


        cancelButton.setOnClickListener(new LaunchFullAdClickListener(this));


        //show ad
        if(adInfo != null && adInfo.iconUrl != null && adInfo.iconUrl.length() > 0) {
            // Cancelling first keeps an earlier load bound to the same view from finishing after
            // this one and overwriting it.
            ImageLoader.getInstance().cancelDisplayTask(iconView);
            ImageLoader.getInstance().displayImage(adInfo.iconUrl,iconView, new LaunchFullAdImageListener(this));

        }


        if(adInfo != null && adInfo.coverImageUrl != null && adInfo.coverImageUrl.length() > 0) {
            ImageLoader.getInstance().cancelDisplayTask(coverImageView);
            ImageLoader.getInstance().displayImage(adInfo.coverImageUrl,coverImageView, new LaunchFullAdImageErrorListener(this));
        }



        cancelButton.setText("Close");

        if(adInfo != null) {
            titleView.setText(adInfo.title);

            contentView.setText(adInfo.socialContext);

            actionView.setText(adInfo.callToAction);

            // Texts and interaction registration are skipped entirely when no ad is available,
            // leaving the views as inflated.
            adInfo.registerViewForInteraction(parentView);
        }


        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerClickReceiver();

    }
    public void finishAndOpenWeb(Context context){

        String fullAdFrom = getIntent().getStringExtra("EXTRA_FULL_AD_FROM_SOURCE");
        // Only the source value SplashActivity leads on to WebActivity; any other source just
        // finishes.
        if(fullAdFrom.equalsIgnoreCase("SplashActivity")){
            Intent webIntent = new Intent(context,WebActivity.class);

            startActivity(webIntent);
            overridePendingTransition(R.anim.push_left_in,R.anim.hold);

        }
        finish();
    }

    private void registerClickReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FULL_AD_CLICK");
        registerReceiver(clickReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(clickReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing is deferred to onPause: a pending close finishes the activity once it leaves the
        // foreground.
        if(closePending) {
            finishAndOpenWeb(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag set while the activity was in the background is cleared here, so only a request
        // made after the latest resume acts on the next pause.
        closePending = false;
    }

    public static boolean setClosePending(LaunchFullAdActivity activity, boolean closePending) {
        return activity.closePending = closePending;
    }
}
