package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.WebActivity;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Turns a WebView download into a media model for the popup, or logs the download when it is not
 * media.
 */
public class WebActivityDownloadListener implements DownloadListener {
    final WebActivity activity;

    public WebActivityDownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.v("WebPlayerActivity", "open link url-->onDownloadStart-->" + url);
        String relFilename = null;
        try {
            // The name is guessed from the percent-decoded URL with HTML entities unescaped, e.g.
            // "a%20b.mp4" gives "a b.mp4". The mime type is not passed on this path.
            relFilename = FileNameUtils.guessFileName(URLDecoder.decode(url, "UTF-8"), contentDisposition, null);
            relFilename = StringEscapeUtils.unescapeHtml(relFilename);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The fallback uses the raw URL and does pass the mime type.
            relFilename = FileNameUtils.guessFileName(url, contentDisposition, mimetype);
        }

        // Torrents pass by mime type even when the name has no media extension.
        if (MediaFileUtils.isMediaFile(relFilename) || mimetype.toLowerCase().equalsIgnoreCase("application/x-bittorrent")
                ) {
            MusicModel music = new MusicModel();
            music.setDownloadUrl(url);
            if (mimetype.toLowerCase().equalsIgnoreCase("application/x-bittorrent")) {
                // Torrents get no extension. Other media get the extension mapped from the mime
                // type.
                music.setMusicMimeType("bt");
            } else {
                String mimeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                music.setMusicExtension(mimeExtension);
                music.setMusicMimeType(mimetype);
                music.setNeedRedirect(false);
            }
            music.setTitle(relFilename);
            // The current time in milliseconds, as a string, becomes the mid.
            music.setMid("" + System.currentTimeMillis());
            // A length of zero or below leaves the size unset.
            if (contentLength > 0) {
                music.setSize(FormatUtils.formatFileSize(contentLength));
            }

            //过滤掉非常用网站
            String pageUrl = WebActivity.getWebView(activity).getUrl();
            // Reported only when the page URL contains a whitelist entry. The loop does not stop
            // at a match, so each matching entry starts its own task.
            if (pageUrl!=null && pageUrl.length()>0 && url!=null && url.length()>0) {
                ArrayList<String> whitelist = AppManager.getInstance().getWhitelist();
                if (whitelist!=null && whitelist.size()>0) {
                    for (int i=0; i<whitelist.size(); i++) {
                        String site = whitelist.get(i);
                        if (pageUrl.toLowerCase().contains(site)) {
                            new DownloadRequestTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageUrl, music.getDownloadUrl(), music.getTitle(), music.getMusicMimeType());
                        }
                    }
                }
            }

            List<MusicModel> media = new ArrayList<MusicModel>();
            media.add(music);
            // Delivered to the popup whether or not the page was reported.
            WebActivity.deliverSearchResults(activity, media);
        } else {
            //App下载, 或者其他不能识别的链接
            if (relFilename.toLowerCase().endsWith(".apk")) {
                // Only .apk names get a toast, but every unrecognised download is logged with its
                // parameters.
                Toast.makeText(activity, R.string.tip_apk_not_download, Toast.LENGTH_LONG).show();
            }
            //统计onDownloadStart 无法识别的下载链接
            Map params = new HashMap<String, Object>();
            params.put("url", url);
            params.put("contentDisposition", contentDisposition);
            params.put("mimetype", mimetype);
            params.put("contentLength", contentLength);
            FlurryAgent.logEvent("网页下载解析失败", params);
            EventTracker.getInstance().track(new AnalyticsEvent("网页下载解析失败").putAttribute("url", url).putAttribute("contentDisposition", contentDisposition).putAttribute("mimetype", mimetype).putAttribute("contentLength", contentLength));
        }
    }
}
