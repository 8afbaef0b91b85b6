package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinedor.http.RequestParams;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.WebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Keeps the address bar and buttons in step with page loads, and intercepts magnet and market
 * links.
 */
public class WebActivityPageClient extends WebViewClient {
    final WebActivity activity;

    public WebActivityPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebActivity.getGoButton(activity).setVisibility(View.GONE);
        WebActivity.getStopButton(activity).setVisibility(View.VISIBLE);
        // The URL check button is disabled on Google pages.
        if (url.toLowerCase().contains(".google.")) {
            WebActivity.getCheckUrlButton(activity).setEnabled(false);
        } else {
            WebActivity.getCheckUrlButton(activity).setEnabled(true);
        }
        WebActivity.getAddressEdit(activity).setText(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebActivity.refreshNavButtons(activity);
        WebActivity.getLoadingBar(activity).setVisibility(View.GONE);
        WebActivity.getGoButton(activity).setVisibility(View.VISIBLE);
        // The stop button is swapped back for go once the page finishes.
        WebActivity.getStopButton(activity).setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean bOverride = false;
        Log.v("WebPlayerActivity", "open link url-->" + url);
        // A null or empty URL is consumed, so the WebView loads nothing.
        if (url==null || url.length()<1) {
            bOverride = true;
            return bOverride;
        }

        // pendingUrl holds the last URL seen here. The report is sent only when moving from a
        // Google page to a non-Google URL that differs from it.
        if (WebActivity.getPendingUrl(activity)!=null && WebActivity.getPendingUrl(activity).contains(".google.")) {
            if (!url.toLowerCase().contains(".google.")) {
                //report the link opened from a Google page
                if (!url.toLowerCase().equalsIgnoreCase(WebActivity.getPendingUrl(activity))) {
                    RequestParams params = new RequestParams();
                    params.put("src", WebActivity.getPendingUrl(activity));
                    params.put("dst", url);
                    new RequestSender().send(ApiUrls.uploadSearchUrl, params, new PageReportHandler(this));
                }
            }
        }
        // Updated for every URL, including those overridden below.
        WebActivity.setPendingUrl(activity, url);

        //如果弹出下载列表弹框
        if (url.toLowerCase().startsWith("magnet")) {
            MusicModel magnet = new MusicModel();
            String title = view.getTitle() != null ? view.getTitle() : "";
            try {
                // A malformed % escape throws IllegalArgumentException, and the title is then kept
                // as it was before decoding.
                title = URLDecoder.decode(title, "UTF-8");
                title = StringEscapeUtils.unescapeHtml(title);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            magnet.setTitle(title);
            magnet.setDownloadUrl(url);
            magnet.setMusicMimeType("bt");
            magnet.setMid("" + System.currentTimeMillis());

            //过滤掉非常用网站
            String pageUrl = view.getUrl();
            // Same whitelist report as for WebView downloads, with one task per matching entry.
            if (pageUrl!=null && pageUrl.length()>0 && url!=null && url.length()>0) {
                ArrayList<String> whitelist = AppManager.getInstance().getWhitelist();
                if (whitelist!=null && whitelist.size()>0) {
                    for (int i=0; i<whitelist.size(); i++) {
                        String site = whitelist.get(i);
                        if (pageUrl.toLowerCase().contains(site)) {
                            new DownloadRequestTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageUrl, magnet.getDownloadUrl(), magnet.getTitle(), magnet.getMusicMimeType());
                        }
                    }
                }
            }

            List<MusicModel> media = new ArrayList<MusicModel>();
            media.add(magnet);
            WebActivity.deliverSearchResults(activity, media);
            // Returning true keeps the WebView from loading the magnet URL.
            bOverride = true;
        } else if (url.toLowerCase().startsWith("market")) {
            // Market links are consumed without loading.
            bOverride = true;
        }
        // All other URLs load normally in the WebView.
        return bOverride;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Load errors are only logged; the base handler is not called.
        Log.v("WebPlayerActivity", "load progress-->" + error.toString());
    }
}
