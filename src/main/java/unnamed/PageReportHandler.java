package unnamed;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler for the report of a link opened from a Google page. Every callback only defers to the
 * base handler, so the reply is not used.
 */
class PageReportHandler extends JsonResponseHandler {
    final WebActivityPageClient parentClient;

    PageReportHandler(WebActivityPageClient parentClient) {
        this.parentClient = parentClient;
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

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray array) {
        super.onFailure(statusCode, headers, throwable, array);
    }
}
