package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brinedor.videoDownloadSimple.WebActivity;

public class WebActivityChromeClient extends WebChromeClient {
    final WebActivity activity;

    public WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.v("WebPlayerActivity", "load progress-->" + newProgress);
        // At 100 the bar is hidden. Below 100 it is shown again if GONE and set to the progress,
        // e.g. 40 of 100.
        if (newProgress == 100) {
            WebActivity.getLoadingBar(activity).setVisibility(View.GONE);
        } else {
            // Only GONE is checked, so an INVISIBLE bar stays hidden.
            if (View.GONE == WebActivity.getLoadingBar(activity).getVisibility())
                WebActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
            WebActivity.getLoadingBar(activity).setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Log.v("WebPlayerActivity", "title -->" + title);
    }
}
