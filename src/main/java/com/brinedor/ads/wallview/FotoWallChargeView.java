/*
 * Lays out and fills a native ad card whose size scales with the screen width. resetView derives
 * every dimension from one width, keeping a 300-by-207 proportion, and positions the frames
 * inherited from NativeBaseView. loadNativeView then copies the wrapper's texts into those views
 * and starts image loads for the icon and the cover. The constructor hides iconBG and shows
 * iconRoundBg, which is the view that receives the icon. Both methods catch any Throwable and only
 * print it.
 */
package com.brinedor.ads.wallview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinedor.customad.NativeBaseView;
import com.brinedor.simplead.R;

import unnamed.DensityUtil;
import unnamed.ImageCache;
import unnamed.NativeAdWrapper;

public class FotoWallChargeView extends NativeBaseView {

	public FotoWallChargeView(Context context) {
		super(context);
		iconBG.setVisibility(View.INVISIBLE);

		iconRoundBg.setVisibility(View.VISIBLE);
	}

	@Override
	protected void resetView() {
		try {
			// Width is the screen width minus 16 dp, and every other size is a fraction of it on a
			// 300-unit scale: a viewWidth of 300 gives a height of 207, an icon of 40, a gap of 5
			// and a 60-by-30 button.
			float viewWidth = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 16);
			float viewHeight = 207 * viewWidth / 300f;
			float iconWidth = 40 * viewWidth / 300f;
			float gap = 5 * viewWidth / 300f;

			float buttonHeight = 30 * viewWidth / 300f;
			float buttonWidth = 2 * buttonHeight;

			FrameLayout.LayoutParams flparams;

			flparams = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();
			flparams.width = (int) viewWidth;
			flparams.height = (int) viewHeight;
			nativeFrame.setLayoutParams(flparams);

			flparams = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();
			flparams.width = (int) viewWidth;
			// The image is 157/300 of the width and pinned to the bottom, so at width 300 it
			// starts at 50, leaving a top strip for the icon, text and button.
			flparams.height = (int) (157 * viewWidth / 300f);
			flparams.gravity = Gravity.BOTTOM;
			flparams.setMargins(0, 0, 0, 0);
			imageFrame.setLayoutParams(flparams);

			flparams = (FrameLayout.LayoutParams) iconFrame.getLayoutParams();
			flparams.height = (int) iconWidth;
			flparams.width = (int) iconWidth;
			flparams.gravity = Gravity.TOP | Gravity.LEFT;
			flparams.setMargins((int) gap, (int) gap, 0, 0);
			iconFrame.setLayoutParams(flparams);

			flparams = (FrameLayout.LayoutParams) textFrame.getLayoutParams();
			flparams.height = (int) iconWidth;
			// Text fills the space between icon and button minus four gaps, so at width 300 it is
			// 300 - 40 - 60 - 20 = 180; its left margin of two gaps plus the icon places it right
			// of the icon.
			flparams.width = (int) (viewWidth - iconWidth - buttonWidth - gap * 4);
			flparams.gravity = Gravity.TOP | Gravity.LEFT;
			flparams.setMargins((int) (gap * 2 + iconWidth), (int) gap, 0, 0);
			textFrame.setLayoutParams(flparams);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleParent.getLayoutParams();
			layoutParams.weight = 2.5f;
			titleParent.setLayoutParams(layoutParams);

			flparams = (FrameLayout.LayoutParams) nativeAdTitle.getLayoutParams();
			flparams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			nativeAdTitle.setLayoutParams(flparams);
			nativeAdTitle.setTextColor(0xffffffff);

			nativeAdBody.setTextColor(0xffffffff);

			flparams = (FrameLayout.LayoutParams) nativeAdSocialContext.getLayoutParams();
			flparams.gravity = Gravity.TOP | Gravity.LEFT;
			// A top margin of icon plus two gaps (50 at width 300) lines this view up with the top
			// of the cover image.
			flparams.setMargins(0, (int) (iconWidth + gap * 2), 0, 0);
			nativeAdSocialContext.setLayoutParams(flparams);
			nativeAdSocialContext.setBackgroundResource(R.drawable.view_roundbackground);

			flparams = (FrameLayout.LayoutParams) clickFrame.getLayoutParams();
			flparams.height = (int) buttonHeight;
			flparams.width = (int) buttonWidth;
			flparams.gravity = Gravity.TOP | Gravity.RIGHT;
			// gap is cast to int before doubling, so a gap of 5.6 gives 10, not 11.
			flparams.setMargins(0, (int) gap * 2, (int) gap, 0);
			clickFrame.setLayoutParams(flparams);

			nativeAdCallToAction.setTextSize(13);
			nativeAdCallToAction.setBackgroundColor(getRandomColor());

			// Fixes the whole card to the computed size, centred.
			FrameLayout.LayoutParams laparams = new FrameLayout.LayoutParams((int) viewWidth, (int) viewHeight, Gravity.CENTER);
			setLayoutParams(laparams);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resetViewInSavePage() {
	}

	@Override
	public void resetViewInHomePage() {
	}
	
	public void loadNativeView(NativeAdWrapper adWrapper)
	{		
		try {
			String textTitle;
			String textBody;
			String textCallToAction;

			
			// Null fields become empty strings before each setText.
			if (adWrapper.title != null) {
				textTitle = adWrapper.title;
			} else {
				textTitle = "";
			}
			nativeAdTitle.setText(textTitle);
			
			if(adWrapper.socialContext != null )
			{
				// The body view shows the wrapper's socialContext.
				textBody	= adWrapper.socialContext ;
			}else {
				textBody = "";
			}
			nativeAdBody.setText(textBody );

			if (adWrapper.callToAction != null) {
				textCallToAction = adWrapper.callToAction;
			} else {
				textCallToAction = "";
			}
			nativeAdCallToAction.setText(textCallToAction);
			
			String imgUrl = adWrapper.iconUrl;			
			// A null URL clears the bitmap, so an image already in the view does not stay.
			if (imgUrl != null) {
				ImageCache.getInstance().loadScaledImage(getContext(),imgUrl, iconRoundBg,5);
			} else {
				iconRoundBg.setImageBitmap(null);
			}
			
			imgUrl = adWrapper.coverImageUrl;			
			if (imgUrl != null) {
				ImageCache.getInstance().loadScaledImage(getContext(),imgUrl, nativeAdImage,0f);
			} else {
				nativeAdImage.setImageBitmap(null);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
