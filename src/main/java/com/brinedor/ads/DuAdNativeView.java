/*
 * Fills a native ad card with a wrapped ad's text and images and sizes it from the screen width,
 * using views inherited from NativeBaseView. loadNativeView copies the title, social context and
 * call-to-action text and loads the icon and cover through ImageCache. When the wrapped ad is a
 * DuNativeAd, it also attaches a DuAdChoicesView at the top right. resetViewInHomePage sizes every
 * inherited frame from the display width so the card keeps a 300:247 shape, and the save-page
 * layout reuses it unchanged.
 */
package com.brinedor.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duapps.ad.DuAdChoicesView;
import com.duapps.ad.DuNativeAd;
import com.brinedor.customad.NativeBaseView;

import unnamed.ImageCache;
import unnamed.NativeAdWrapper;

public class DuAdNativeView extends
        com.brinedor.customad.NativeBaseView {
    private static final String TAG = "DUAdNativeView";
    /**
     * Holds the choices view added by the last loadNativeView call, so the next call can detach it
     * before attaching a new one.
     */
    DuAdChoicesView adChoicesView;

    public DuAdNativeView(Context context) {
        super(context);
        // Swaps the square icon background for the round one; loadNativeView then loads the icon
        // image into iconRoundBg rather than into nativeAdIcon.
        iconBG.setVisibility(View.INVISIBLE);
        iconRoundBg.setVisibility(View.VISIBLE);
    }

    public void loadNativeView(NativeAdWrapper adInfo) {
        try {
            String title = adInfo.title != null ? adInfo.title : "";
            nativeAdTitle.setText(title);
            // The social context string is shown in the body view. Missing text fields become
            // empty strings, so stale text from a previous ad is cleared.
            String describe = (adInfo.socialContext != null) ? adInfo.socialContext
                    : "";
            nativeAdBody.setText(describe);
            String buttonTitle = (adInfo.callToAction != null) ? adInfo.callToAction
                    : "";
            nativeAdCallToAction.setText(buttonTitle);

            String iconUrl = adInfo.iconUrl;
            // A missing URL clears the image, so a reused view does not keep the previous ad's
            // picture.
            if (iconUrl != null) {
                ImageCache.getInstance().loadImage(getContext(), iconUrl, iconRoundBg, true);
            } else {
                iconRoundBg.setImageBitmap(null);
            }
            String coverUrl = adInfo.coverImageUrl;
            if (coverUrl != null) {
                ImageCache.getInstance().loadImage(getContext(), coverUrl, nativeAdImage, false);
            } else {
                nativeAdImage.setImageBitmap(null);
            }
            // Removing the previous choices view from its parent stops one being stacked for every
            // ad loaded into a reused view.
            if(adChoicesView != null) {
                ViewGroup parent = (ViewGroup) adChoicesView.getParent();
                if(parent != null) {
                    parent.removeView(adChoicesView);
                }
                adChoicesView = null;
            }

            // Only DuNativeAd instances get a choices view; any other wrapped ad is left with none
            // after the removal above.
            if(adInfo.nativeAd!= null && adInfo.nativeAd instanceof DuNativeAd) {
                adChoicesView = new DuAdChoicesView(getContext(), (DuNativeAd) adInfo.nativeAd);
                FrameLayout.LayoutParams choicesParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
                addView(adChoicesView, choicesParams);
            }
        } catch (Throwable e) {
            // Any failure is printed and swallowed, so fields set before the failure stay applied.
            e.printStackTrace();
        }

    }

    @Override
    public void resetViewInHomePage() {
        // All sizes scale from the screen width in pixels. For 1080: margin = (int)(1080*5/300) =
        // 18, card width = 1080 - 4*18 = 1008, and card height = 1008*247/300 = 829.92, applied as
        // 829.
        float screenwidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (screenwidth * 5 / 300.0f);
        float nativeframewidth = screenwidth - margin * 4;
        float nativeframeheight = nativeframewidth * 247 / 300.0f;

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();
        p.width = (int) nativeframewidth;
        p.height = (int) nativeframeheight;
        p.gravity = Gravity.CENTER;
        nativeFrame.setLayoutParams(p);
        // imageview parent
        FrameLayout.LayoutParams ip = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();
        ip.width = (int) nativeframewidth;
        // The cover area is 157/300 of the card width, e.g. (int)(1008*157/300) = 527; the icon
        // and text below are placed from this height.
        ip.height = (int) (nativeframewidth * 157.0f / 300);
        ip.gravity = Gravity.TOP;
        imageFrame.setLayoutParams(ip);
        FrameLayout.LayoutParams sp = (FrameLayout.LayoutParams) nativeAdSocialContext.getLayoutParams();
        sp.gravity = Gravity.TOP | Gravity.LEFT;
        nativeAdSocialContext.setLayoutParams(sp);
        FrameLayout.LayoutParams np = (FrameLayout.LayoutParams) iconFrame.getLayoutParams();
        np.height = (int) (nativeframewidth * 40 / 300.0f);
        np.width = (int) (nativeframewidth * 40 / 300.0f);
        np.leftMargin = margin;
        // Places the icon one margin under the cover, e.g. 527 + 18 = 545, in a square frame of
        // (int)(1008*40/300) = 134 pixels.
        np.topMargin = ip.height + margin;
        np.gravity = Gravity.LEFT | Gravity.TOP;
        iconFrame.setLayoutParams(np);
        iconFrame.setBackgroundColor(0x0fffffff);

        FrameLayout.LayoutParams i = (FrameLayout.LayoutParams) nativeAdIcon.getLayoutParams();
        i.height = (int) (nativeframewidth * 50 / 300.0f);
        i.width = (int) (nativeframewidth * 50 / 300.0f);
        i.gravity = Gravity.CENTER;
        nativeAdIcon.setLayoutParams(i);

        FrameLayout.LayoutParams cp = (FrameLayout.LayoutParams) clickFrame.getLayoutParams();
        // The call-to-action strip spans the full width at the bottom and is 35/300 of the width
        // tall, 117 pixels for width 1008.
        cp.height = (int) (nativeframewidth * 35 / 300.0f);
        cp.width = (int) nativeframewidth;
        cp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        cp.bottomMargin = 0;
        cp.rightMargin = 0;
        clickFrame.setLayoutParams(cp);
        clickFrameBg.setVisibility(View.VISIBLE);
        clickRoundBg.setVisibility(View.INVISIBLE);

        // The color comes from getRandomColor, so it may differ each time the layout is applied.
        nativeAdCallToAction.setBackgroundColor(getRandomColor());

        // title
        FrameLayout.LayoutParams tp = (FrameLayout.LayoutParams) textFrame.getLayoutParams();
        tp.height = (int) (nativeframewidth * 50 / 300.0f);

        tp.width = (int) (nativeframewidth * 230 / 300.0f);
        tp.gravity = Gravity.LEFT | Gravity.TOP;
        // The text block starts just under the cover and right of the icon: leftMargin = icon
        // width + 2 margins, e.g. 134 + 36 = 170, with width (int)(1008*230/300) = 772.
        tp.topMargin = ip.height ;
        tp.leftMargin = np.width + 2*margin;
        textFrame.setLayoutParams(tp);

        FrameLayout.LayoutParams ctp = (FrameLayout.LayoutParams) nativeAdTitle.getLayoutParams();
        ctp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        nativeAdTitle.setLayoutParams(ctp);
        nativeAdTitle.setTextColor(Color.WHITE);
        nativeAdTitle.setShadowLayer(0, 0, 0, Color.BLACK);

        FrameLayout.LayoutParams ccp = (FrameLayout.LayoutParams) nativeAdBody.getLayoutParams();
        ccp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        nativeAdBody.setLayoutParams(ccp);
        nativeAdBody.setTextColor(Color.WHITE);
        nativeAdBody.setShadowLayer(0, 0, 0, Color.BLACK);

        // The whole view takes the card size, e.g. 1008 by 829 on a 1080-pixel screen.
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams((int) nativeframewidth,
                (int) nativeframeheight);
        this.setLayoutParams(pp);

    }

    @Override
    public void resetViewInSavePage() {
        // The save page uses the same geometry as the home page.
        resetViewInHomePage();
    }
}
