// Stand-in for Facebook Audience Network's NativeAd (not served here): loadAd hands back a plain local test ad (text
// only) on the main looper, or "no fill" when a test asks; a click on the registered view calls onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class NativeAd implements Ad {
    private static boolean noFill = false;

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Handler handler;
    private AdListener adListener = null;
    private boolean loaded = false;
    private View registeredView = null;

    /** Makes the loads that follow answer "no fill" (for tests). */
    public static void setNoFill(boolean yes) {
        noFill = yes;
    }

    public NativeAd(Context context, String placementId) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        final boolean fill = !noFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "Test Ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    // text only: the images have no URL
    public Image getAdIcon() {
        return loaded ? new Image(null) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(null) : null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        ImageLoader.getInstance().displayImage(image.getUrl(), imageView);
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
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

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterView();
        loaded = false;
    }
}
