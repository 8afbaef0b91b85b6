// Stand-in for the DU Ad Platform's DuNativeAd (not served here): load hands back a plain local test ad (text only)
// on the main looper, or "no fill" when a test asks; a click on the registered view calls onClick.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class DuNativeAd {
    private static boolean noFill = false;

    private final Handler handler;
    private DuAdListener adListener = null;
    private boolean loaded = false;
    private View registeredView = null;

    /** Makes the loads that follow answer "no fill" (for tests). */
    public static void setNoFill(boolean yes) {
        noFill = yes;
    }

    public DuNativeAd(Context context, int pid) {
        handler = new Handler(context.getMainLooper());
    }

    public void setMobulaAdListener(DuAdListener listener) {
        adListener = listener;
    }

    public void load() {
        final boolean fill = !noFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded(DuNativeAd.this);
                } else {
                    adListener.onError(DuNativeAd.this, AdError.NO_FILL_ERROR);
                }
            }
        });
    }

    public String getTitle() {
        return loaded ? "Test DU Ad" : null;
    }

    public String getShortDesc() {
        return loaded ? "Sponsored" : null;
    }

    public String getCallToAction() {
        return loaded ? "Learn More" : null;
    }

    // text only: the images have no URL
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClick(DuNativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        unregisterView();
        loaded = false;
    }
}
