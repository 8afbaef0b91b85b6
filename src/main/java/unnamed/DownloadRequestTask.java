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
        String http = params[0];
        String downloadUrl = params[1];
        String name = params[2];
        String type = params[3];

        RequestParams requestParams = new RequestParams();
        requestParams.put("url", http);
        requestParams.put("download", downloadUrl);
        requestParams.put("name", name);
        requestParams.put("extension", type);

        RequestSender httpClient2 = new RequestSender();

        httpClient2.setConnectTimeout(60 * 1000);

        httpClient2.send(ApiUrls.uploadWhitelistInfoUrl, requestParams, new DownloadResponseHandler(this));

        return null;
    }
}
