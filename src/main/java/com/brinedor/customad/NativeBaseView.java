package com.brinedor.customad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 原生广告视图的基类: 封面图、图标、标题、描述、按钮, 由代码构建
 * nativeFrame
 *   imageFrame: nativeAdImage
 *   nativeAdSocialContext
 *   iconFrame: iconBG, nativeAdIcon, iconRoundBg
 *   textFrame(竖直): titleParent: nativeAdTitle; adbodyParent: nativeAdBody
 *   clickFrame: clickFrameBg, clickRoundBg, nativeAdCallToAction
 */
public abstract class NativeBaseView extends FrameLayout {
    /**
     * The call-to-action background is picked at random from these colors.
     */
    private static final int[] BUTTON_COLORS = {0xFF3B5998, 0xFF4CAF50, 0xFFFF9800, 0xFFE91E63, 0xFF009688};

    protected Context mContext;
    protected FrameLayout nativeAdContainer;
    protected FrameLayout nativeFrame;
    protected FrameLayout imageFrame;
    protected FrameLayout iconFrame;
    protected FrameLayout clickFrame;
    protected LinearLayout textFrame;
    protected FrameLayout titleParent;
    protected FrameLayout adbodyParent;
    protected TextView nativeAdTitle;
    protected TextView nativeAdBody;
    protected TextView nativeAdSocialContext;
    protected TextView nativeAdCallToAction;
    protected ImageView nativeAdImage;
    protected ImageView nativeAdIcon;
    protected View iconBG;
    protected ImageView iconRoundBg;
    protected View clickFrameBg;
    protected View clickRoundBg;

    public NativeBaseView(Context context) {
        super(context);
        mContext = context;

        nativeFrame = new FrameLayout(context);
        nativeFrame.setBackgroundColor(Color.BLACK);
        addView(nativeFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // nativeAdContainer and nativeFrame are the same view.
        nativeAdContainer = nativeFrame;

        imageFrame = new FrameLayout(context);
        nativeAdImage = new ImageView(context);
        nativeAdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageFrame.addView(nativeAdImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nativeFrame.addView(imageFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        nativeAdSocialContext = new TextView(context);
        nativeAdSocialContext.setText("AD");
        nativeAdSocialContext.setTextColor(Color.WHITE);
        nativeFrame.addView(nativeAdSocialContext, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        iconFrame = new FrameLayout(context);
        iconBG = new View(context);
        iconBG.setBackgroundColor(Color.WHITE);
        iconFrame.addView(iconBG, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nativeAdIcon = new ImageView(context);
        // FrameLayout draws children in the order added, so iconRoundBg is drawn over the icon and
        // iconBG under it.
        iconFrame.addView(nativeAdIcon, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        iconRoundBg = new ImageView(context);
        iconFrame.addView(iconRoundBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nativeFrame.addView(iconFrame, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

        textFrame = new LinearLayout(context);
        textFrame.setOrientation(LinearLayout.VERTICAL);
        titleParent = new FrameLayout(context);
        nativeAdTitle = new TextView(context);
        nativeAdTitle.setTextColor(Color.WHITE);
        nativeAdTitle.setSingleLine(true);
        titleParent.addView(nativeAdTitle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 on both parents splits textFrame's height equally between title
        // and body.
        textFrame.addView(titleParent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        adbodyParent = new FrameLayout(context);
        nativeAdBody = new TextView(context);
        nativeAdBody.setTextColor(Color.LTGRAY);
        nativeAdBody.setSingleLine(true);
        adbodyParent.addView(nativeAdBody, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textFrame.addView(adbodyParent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        nativeFrame.addView(textFrame, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

        clickFrame = new FrameLayout(context);
        clickFrameBg = new View(context);
        clickFrame.addView(clickFrameBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clickRoundBg = new View(context);
        // INVISIBLE still keeps its place in the layout, unlike GONE.
        clickRoundBg.setVisibility(View.INVISIBLE);
        clickFrame.addView(clickRoundBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nativeAdCallToAction = new TextView(context);
        nativeAdCallToAction.setTextColor(Color.WHITE);
        nativeAdCallToAction.setGravity(Gravity.CENTER);
        clickFrame.addView(nativeAdCallToAction, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nativeFrame.addView(clickFrame, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        // resetView can be overridden and runs from this constructor, before a subclass's own
        // field initializers have run.
        resetView();
    }

    /**
     * 默认布局: 宽为屏幕宽, 封面图在上, 图标、文字、按钮在下
     */
    protected void resetView() {
        // unit is the screen width over 300, so every size below is in a 300-unit-wide grid.
        // Example: width 1080 gives unit 3.6, total height 745, image 565 and a bottom strip of
        // 144.
        float width = mContext.getResources().getDisplayMetrics().widthPixels;
        float unit = width / 300.0f;

        setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) (unit * 207)));
        nativeFrame.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) (unit * 207)));
        imageFrame.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) (unit * 157), Gravity.TOP));
        iconFrame.setLayoutParams(new FrameLayout.LayoutParams((int) (unit * 40), (int) (unit * 40), Gravity.BOTTOM | Gravity.LEFT));
        // The text spans units 45..205, between the 40-unit icon on the left and the 80-unit
        // button starting at 220.
        FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams((int) (unit * 160), (int) (unit * 40), Gravity.BOTTOM | Gravity.LEFT);
        tp.leftMargin = (int) (unit * 45);
        textFrame.setLayoutParams(tp);
        clickFrame.setLayoutParams(new FrameLayout.LayoutParams((int) (unit * 80), (int) (unit * 40), Gravity.BOTTOM | Gravity.RIGHT));
        // A new color is chosen on every reset.
        nativeAdCallToAction.setBackgroundColor(getRandomColor());
    }

    /**
     * Currently the same as resetView; subclasses can override this page's layout separately.
     */
    public void resetViewInHomePage() {
        resetView();
    }

    public void resetViewInSavePage() {
        resetView();
    }

    protected int getRandomColor() {
        // Uses a new Random on each call.
        return BUTTON_COLORS[new Random().nextInt(BUTTON_COLORS.length)];
    }
}
