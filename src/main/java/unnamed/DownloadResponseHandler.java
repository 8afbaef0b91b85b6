/*
 * Response handler for DownloadRequestTask. Start, both success callbacks and the JSONArray
 * failure callback pass straight to JsonResponseHandler, while the String failure callback has an
 * empty body.
 */
package unnamed;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class DownloadResponseHandler extends JsonResponseHandler {
    final DownloadRequestTask task;

    DownloadResponseHandler(DownloadRequestTask requestTask) {
        this.task = requestTask;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    /**
     * Left empty, so super's handling of this failure form does not run.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
        super.onFailure(statusCode, headers, error, response);
    }
}
