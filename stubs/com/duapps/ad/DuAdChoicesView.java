// Stand-in for the DU Ad Platform's DuAdChoicesView (not served here): the small "AD" mark shown on a DU ad.
package com.duapps.ad;

import android.content.Context;
import android.widget.TextView;

public class DuAdChoicesView extends TextView {

    public DuAdChoicesView(Context context, DuNativeAd ad) {
        super(context);
        setText("AD");
    }
}
