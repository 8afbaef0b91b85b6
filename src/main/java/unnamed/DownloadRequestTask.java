/*
 * Sends a download's page address, download address, name and extension as request parameters to
 * ApiUrls.uploadWhitelistInfoUrl from a background task, with responses going to
 * DownloadResponseHandler.
 */
package unnamed;

import android.os.AsyncTask;

import com.brinedor.http.RequestParams;
import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * 向服务器提交下载信息
 *
 */
public class DownloadRequestTask extends AsyncTask<String, Void, Boolean> {


    final WebActivity activity;

    DownloadRequestTask(WebActivity webActivity) {
        this.activity = webActivity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Boolean doInBackground(String... params) {
        // execute must pass at least four strings in this order: page url, download url, name,
        // extension; fewer throws ArrayIndexOutOfBoundsException.
        String pageUrl = params[0];
        String downloadUrl = params[1];
        String name = params[2];
        String type = params[3];

        RequestParams requestParams = new RequestParams();
        requestParams.put("url", pageUrl);
        requestParams.put("download", downloadUrl);
        requestParams.put("name", name);
        requestParams.put("extension", type);

        RequestSender sender = new RequestSender();

        sender.setConnectTimeout(60 * 1000);

        sender.send(ApiUrls.uploadWhitelistInfoUrl, requestParams, new DownloadResponseHandler(this));

        return null;
    }
}
