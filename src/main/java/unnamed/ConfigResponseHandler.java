package unnamed;

import android.util.Log;

import com.brinedor.videoDownloadSimple.WebActivity;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches each key/value pair from the reply's "data" array in AppManager.
 */
public class ConfigResponseHandler extends JsonResponseHandler {
    final WebActivity activity;

    public ConfigResponseHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Only a 200 with a parsed body is read; any other reply leaves the cache as it was.
        if (statusCode == HttpStatus.SC_OK && response!=null) {
            try {
                JSONArray content = JsonUtils.getJsonArray(response, "data", null);
                if (content!=null && content.length()>0) {
                    for (int i=0; i<content.length(); i++) {
                        JSONObject entry = JsonUtils.getJsonObjectAt(content, i);
                        // A missing key or value is cached as an empty string. Entries are cached
                        // in array order, so for a repeated key the last entry is written last.
                        String key = JsonUtils.getString(entry, "key", "");
                        String value = JsonUtils.getString(entry, "value", "");
                        AppManager.getInstance().cacheString(key, value);
                    }
                    Log.v("", "");
                }
            } catch (Exception e) {
                // An error stops the loop, but pairs cached before it stay cached.
                e.printStackTrace();
            }
        }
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
