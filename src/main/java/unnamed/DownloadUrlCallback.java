/*
 * Handles the reply to the URL-resolving request that DownloadManager.startDownload sends for
 * models needing a redirect. A 200 reply with a non-empty data array supplies the real download
 * URL. startDownloadTask then enqueues the file and notifyDownloading marks it running. Each
 * failure (no data, a failed enqueue, a thrown exception or an HTTP failure) shows a toast,
 * removes the model from downloadingList and reports onDownloadFailure to each listener, undoing
 * the early add in startDownload.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class DownloadUrlCallback extends JsonResponseHandler {
    final DownloadManager manager;
    final MusicModel model;
    final Context context;

    DownloadUrlCallback(DownloadManager manager, MusicModel model, Context context) {
        this.manager = manager;
        this.model = model;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        try {
            if (statusCode == 200 && jsonObject != null) {
                // A missing or empty data array is treated as a failed lookup in the else branch.
                JSONArray dataList = JsonUtils.getJsonArray(jsonObject, "data", null);
                if(dataList != null && dataList.length() > 0){
                    JSONObject dataDic = JsonUtils.getJsonObjectAt(dataList, 0);
                    // Only the first element's url is used; a missing key gives an empty URL,
                    // which is still passed to startDownloadTask.
                    model.setDownloadUrl(JsonUtils.getString(dataDic, "url", ""));
                    Log.v("DownloadManager", "" + model.getDownloadUrl());

                    if (manager.startDownloadTask(model)) {
                        Toast.makeText(context, context.getString(R.string.tip_add_to_download), Toast.LENGTH_SHORT).show();
                        // startDownloadTask has already saved the DOWNLOADING status; this call
                        // saves it again and sends onDownloadStart to the listeners.
                        manager.notifyDownloading(model);
                    }
                    else {
                        Toast.makeText(context, context.getString(R.string.tip_do_download_failed), Toast.LENGTH_SHORT).show();
                        manager.downloadingList.remove(model);
                        for (MusicDownloadListener l : manager.listeners) {
                            l.onDownloadFailure(model);
                        }
                    }
                }
                else {
                    Toast.makeText(context, context.getString(R.string.tip_get_download_url_failed), Toast.LENGTH_SHORT).show();
                    manager.downloadingList.remove(model);
                    for (MusicDownloadListener l : manager.listeners) {
                        l.onDownloadFailure(model);
                    }
                }
            }
        }
        catch (Exception e) {
            // Reached by any exception in the try block, including one thrown inside
            // startDownloadTask, and handled like a failed URL lookup.
            Toast.makeText(context, context.getString(R.string.tip_get_download_url_failed), Toast.LENGTH_SHORT).show();
            manager.downloadingList.remove(model);
            for (MusicDownloadListener l : manager.listeners) {
                l.onDownloadFailure(model);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure overloads, for text and for JSON-array error bodies, run the same rollback
        // after the base handler.
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(context, context.getString(R.string.tip_get_download_url_failed), Toast.LENGTH_SHORT).show();
        manager.downloadingList.remove(model);
        for (MusicDownloadListener l : manager.listeners) {
            l.onDownloadFailure(model);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(context, context.getString(R.string.tip_get_download_url_failed), Toast.LENGTH_SHORT).show();
        manager.downloadingList.remove(model);
        for (MusicDownloadListener l : manager.listeners) {
            l.onDownloadFailure(model);
        }
    }
}
