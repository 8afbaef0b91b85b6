/*
 * Renders a native ad card from NativeBaseView's inherited views, either from a NativeAdWrapper or
 * directly from a Facebook NativeAd. resetView lays the card out from the screen width, with a
 * cover on top and the icon, text and call-to-action button along the bottom.
 * resetViewInRandomStyle picks between that layout and the inherited resetViewInHomePage. Both
 * loaders fill the title, body, button text and images, then make nativeAdContainer visible.
 */
package com.brinedor.ads;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.Image;
import com.brinedor.customad.NativeBaseView;

import java.util.Random;

import unnamed.ImageCache;
import unnamed.NativeAdWrapper;

public class fbnativeadsubview extends NativeBaseView {


    public fbnativeadsubview(Context context) {
        super(context);

        // Unlike DuAdNativeView, the square icon background stays visible and the icon image loads
        // into nativeAdIcon.
        iconBG.setVisibility(View.VISIBLE);
    }


    @Override
    protected void resetView() {
        float screenwidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The card is 7/8 of the screen width, e.g. 1080 - 135 = 945 pixels, and its height is
        // 945*207/300 = 652.05, applied as 652.
        float nativeframewidth = screenwidth - screenwidth / 8.0f;
        float nativeframeheight = nativeframewidth * 207 / 300.0f;

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();
        p.width = (int) nativeframewidth;
        p.height = (int) nativeframeheight;
        nativeFrame.setLayoutParams(p);
        FrameLayout.LayoutParams ip = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();
        ip.width = (int) nativeframewidth;
        // The cover height is (int)(945*157/300) = 494. The 50/300 icon frame, 157 pixels for
        // width 945, sits at the bottom-left corner.
        ip.height = (int) (nativeframewidth * 157.0f / 300);
        ip.gravity = Gravity.TOP;
        imageFrame.setLayoutParams(ip);
        FrameLayout.LayoutParams sp = (FrameLayout.LayoutParams) nativeAdSocialContext.getLayoutParams();
        sp.gravity = Gravity.TOP | Gravity.LEFT;
        nativeAdSocialContext.setLayoutParams(sp);
        FrameLayout.LayoutParams np = (FrameLayout.LayoutParams) iconFrame.getLayoutParams();
        np.height = (int) (nativeframewidth * 50 / 300.0f);
        np.width = (int) (nativeframewidth * 50 / 300.0f);
        np.bottomMargin = 0;
        np.leftMargin = 0;
        np.gravity = Gravity.BOTTOM | Gravity.LEFT;
        iconFrame.setLayoutParams(np);


        FrameLayout.LayoutParams cp = (FrameLayout.LayoutParams) clickFrame.getLayoutParams();
        cp.height = (int) (nativeframewidth * 40 / 300.0f);
        // The button is twice as wide as it is tall: height (int)(945*40/300) = 126, width 252,
        // inset 15 pixels from the bottom and right edges.
        cp.width = (int) (nativeframewidth * 40 / 300.0f) * 2;
        cp.bottomMargin = (int) (nativeframewidth * 5 / 300.0f);
        cp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        cp.rightMargin = (int) (nativeframewidth * 5 / 300.0f);
        clickFrame.setLayoutParams(cp);
        nativeAdCallToAction.setBackgroundColor(getRandomColor());

        FrameLayout.LayoutParams tp = (FrameLayout.LayoutParams) textFrame.getLayoutParams();
        tp.height = (int) (nativeframewidth * 40 / 300.0f);
        tp.width = (int) (nativeframewidth * 150 / 300.0f);
        tp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        tp.bottomMargin = (int) (nativeframewidth * 5 / 300.0f);
        // The text block starts at the icon's width (157 for width 945) and is 150/300 wide, which
        // leaves room for the button on the right.
        tp.leftMargin = (int) (nativeframewidth * 50 / 300.0f);
        textFrame.setLayoutParams(tp);

        LinearLayout.LayoutParams ttp = (LinearLayout.LayoutParams) titleParent.getLayoutParams();
        // A weight of 2.7 here against 2.1 for the body parent gives the title parent the larger
        // share when they divide space in their LinearLayout.
        ttp.weight = 2.7f;
        titleParent.setLayoutParams(ttp);

        LinearLayout.LayoutParams aap = (LinearLayout.LayoutParams) adbodyParent.getLayoutParams();
        aap.weight = 2.1f;
        adbodyParent.setLayoutParams(aap);

        FrameLayout.LayoutParams ctp = (FrameLayout.LayoutParams) nativeAdTitle.getLayoutParams();
        ctp.gravity = Gravity.TOP | Gravity.LEFT;
        nativeAdTitle.setLayoutParams(ctp);

        FrameLayout.LayoutParams ccp = (FrameLayout.LayoutParams) nativeAdBody.getLayoutParams();
        ccp.gravity = Gravity.BOTTOM| Gravity.LEFT;
        nativeAdBody.setLayoutParams(ccp);

        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams((int) nativeframewidth,
                (int) nativeframeheight);
        this.setLayoutParams(pp);

    }

    private void resetViewInRandomStyle() {

        // nextInt(100) yields 0 to 99, 50 of them even, so each layout is chosen with equal odds.
        int randNum = new java.util.Random().nextInt(100);
        if (randNum % 2 == 0)
            resetView();
        else
            resetViewInHomePage ( );
    }

    public void loadNativeView(NativeAdWrapper adInfo) {

        try {
            String title = adInfo.title != null ? adInfo.title : "";
            nativeAdTitle.setText(title);
            String describe = (adInfo.socialContext != null) ? adInfo.socialContext
                    : "";
            nativeAdBody.setText(describe);

            String buttonTitle = (adInfo.callToAction != null) ? adInfo.callToAction
                    : "";
            nativeAdCallToAction.setText(buttonTitle);

            String iconUrl = adInfo.iconUrl;
            if (iconUrl != null) {
                // Missing texts become empty strings and null URLs clear the images, so a reused
                // view shows nothing from a previous ad.
                ImageCache.getInstance().loadImage(getContext(), iconUrl, nativeAdIcon, false);
            } else {
                nativeAdIcon.setImageBitmap(null);
            }
            String coverUrl = adInfo.coverImageUrl;
            if (coverUrl != null) {
                ImageCache.getInstance().loadImage(getContext(), coverUrl, nativeAdImage, false);
            } else {
                nativeAdImage.setImageBitmap(null);
            }

            // The container is shown only after all fields are set; an earlier exception is
            // printed and leaves its visibility unchanged.
            nativeAdContainer.setVisibility(View.VISIBLE);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Has no try/catch, unlike loadNativeView, so any exception from the ad or image calls reaches
     * the caller.
     */
    public void loadViewWithAd(NativeAd ad) {

        // The social context label is fixed, and the ad's own social context text goes into the
        // body view.
        nativeAdSocialContext.setText("AD");

        nativeAdCallToAction.setText(ad.getAdCallToAction());

        nativeAdTitle.setText(ad.getAdTitle());

        nativeAdBody.setText(ad.getAdSocialContext());

        // downloadAndDisplayImage is the Facebook SDK helper that fetches the image and sets it on
        // the given view.
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);

        Image adCoverImage = ad.getAdCoverImage();

        // Logs the cover URL under the literal tag string "TAG".
        Log.v("TAG", adCoverImage.getUrl());
        NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);

        nativeAdContainer.setVisibility(View.VISIBLE);

    }
}
