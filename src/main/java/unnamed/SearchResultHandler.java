/*
 * Loads parse rules for SearchActivity: a successful JSON reply's "data" array is converted item
 * by item into MusicSource entries. These are appended to the caller's list, and that list is then
 * installed through WebParseManager.setRules. The string-success and failure overloads only call
 * the base handler.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.SearchActivity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultHandler extends JsonResponseHandler {
    final SearchActivity activity;
    /**
     * Caller-owned list; entries already present are kept and installed together with the new
     * ones.
     */
    final ArrayList results;

    public SearchResultHandler(SearchActivity activity, ArrayList results) {
        super();
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Only status 200 with a non-null body and a non-empty "data" array replaces the rules;
        // any other reply leaves them untouched.
        if(statusCode == HttpStatus.SC_OK && response != null) {
            JSONArray data = JsonUtils.getJsonArray(response, "data", null);
            if(data != null && data.length() > 0) {
                int i = 0;
                // Walks indexes 0 through length-1; each element is appended in order, whatever
                // fromJson returns for it.
                while(true) {
                    if(i >= data.length()) {
                        break;
                    }

                    JSONObject item = JsonUtils.getJsonObjectAt(data, i);
                    MusicSource source = MusicSource.fromJson(item);
                    this.results.add(source);
                    ++i;
                }

                // Called once after the loop, so the rules see the complete list rather than
                // partial updates.
                WebParseManager.setRules(this.results);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
        super.onFailure(statusCode, headers, throwable, response);
    }
}
