/*
 * Handles the keyword suggestion request of SearchInputActivity: a JSON-array reply is passed
 * straight to the activity's showKeywords.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.SearchInputActivity;

import org.apache.http.Header;
import org.json.JSONArray;

public class SearchInputResponseHandler extends JsonResponseHandler {
    final SearchInputActivity activity;

    public SearchInputResponseHandler(SearchInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        // The array is forwarded as received; no status or null check is made here.
        activity.showKeywords(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Failures do nothing beyond the base handler, so the activity's keywords are left as they
        // were.
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
