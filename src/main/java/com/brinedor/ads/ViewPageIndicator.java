/*
 * Shows a row of two dot images at the bottom center of a frame and highlights the dot for the
 * current page. The constructor builds the row once and selects dot 0. pageSelectedAtIndex moves
 * the highlight by deselecting the current dot and selecting the requested one.
 */
package com.brinedor.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinedor.simplead.R;

import unnamed.DensityUtil;

public class ViewPageIndicator extends FrameLayout {
	
	private LinearLayout pageIndicator;
	private ImageView[] dots;
	private int curPageIndex;
			
	
	public ViewPageIndicator(Context context) {
		super(context);
		pageIndicator = null;
		// The array size must match the loop count in createPageIndicator; both are 2.
		dots = new ImageView[2]; // default 2 pages
		
		curPageIndex = 0;
		
		createPageIndicator(context);
	}

	private void createPageIndicator(Context context)
	{
		if(pageIndicator == null)
		{
			pageIndicator = new LinearLayout(context);
			pageIndicator.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER);
							
			this.addView(pageIndicator, indicatorParams);			
			
			// add image view as dots
			for(int i=0; i<2; i++)
			{
				ImageView_Color img = new ImageView_Color( context );
				img.setBackgroundResource(R.drawable.dot);
				// Unselected dots use a partly transparent white (alpha 0x7A) and the selected dot
				// opaque white, applied as a background tint by ImageView_Color.
				img.setImageColor(0x7AFFFFFF,0xFFFFFFFF);
				img.setSelected(false);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context,10),
						16.0f);
				int margin = DensityUtil.dp2px(context, 5);
				lp.setMargins(margin, margin, margin, margin);
				pageIndicator.addView(img, lp);
				
				dots[i] = img;
			}
			
			// select the first page
			pageSelectedAtIndex(0);
		}
	}
	
	public void displayPageIndicator(boolean flag)
	{
		if(flag) {
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space in the layout, so surrounding views do not shift.
            pageIndicator.setVisibility(View.INVISIBLE);
        }
	}
	
	public void pageSelectedAtIndex(int index)
	{
        try {
            // The old dot is deselected before the bounds check. An index of 2 or more leaves no
            // dot selected and curPageIndex unchanged. A negative index throws inside the try and
            // is ignored after the same deselection.
            dots[curPageIndex].setSelected( false);
            if ( index < dots.length) {
                dots[index].setSelected( true);
                curPageIndex = index;
            }

        } catch (Throwable t) {
        }
	}

}
