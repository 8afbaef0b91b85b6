/*
 * Tints the view's background with one color when selected and another when not, by applying a
 * SRC_IN color filter in setSelected.
 */
package com.brinedor.ads;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageView_Color extends ImageView {

    public ImageView_Color(Context context) {
        super(context);
    }

    public ImageView_Color(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView_Color(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both defaults are fully opaque. setImageColor only stores new colors, which take effect at
     * the next setSelected call.
     */
    int mSelectedColor = 0xFF007AFF;
    int mNormalColor = 0xffffffff;

    public void setImageColor(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
    }

    @Override
    public void setSelected(boolean value) {
        super.setSelected(value);

        try {
        if (value) {
            // mutate gives this view its own drawable state, so the filter does not tint other
            // views sharing the same background resource. SRC_IN keeps the drawable's shape and
            // replaces its color.
            getBackground().mutate().setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_IN);
        } else {
            getBackground().mutate().setColorFilter(mNormalColor, PorterDuff.Mode.SRC_IN);
        }

            } catch (Exception e) {
              // getBackground may be null
             }
    }
}
