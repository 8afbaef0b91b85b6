// Stand-in for the app's interstitial ad on Facebook Audience Network (obfuscated, not served here): loads the network
// stand-in's test ad and, when asked, shows it in a plain full-screen dialog that a tap on the ad closes.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class InterstitialAd {
    private NativeAd ad = null;
    private Dialog dialog = null;

    public void load(final Context context, String adId, final boolean showWhenLoaded) {
        destroy();
        ad = new NativeAd(context, adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad loaded, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                if (showWhenLoaded) {
                    TextView text = new TextView(context);
                    text.setText(ad.getAdTitle() + "\n" + ad.getAdSocialContext() + "\n" + ad.getAdCallToAction());
                    dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.setContentView(text);
                    ad.registerViewForInteraction(text);
                    dialog.show();
                }
            }

            @Override
            public void onAdClicked(Ad clicked) {
                dialog.dismiss();
            }
        });
        ad.loadAd();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
