package unnamed;

import com.brinedor.videoDownloadSimple.WebActivity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads parse rules and the download whitelist from the server reply.
 */
public class WhitelistResponseHandler extends JsonResponseHandler {
    final WebActivity activity;
    final ArrayList results;

    public WhitelistResponseHandler(WebActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A non-200 or empty reply changes nothing.
        if (statusCode == HttpStatus.SC_OK && response!=null) {
            JSONArray content = JsonUtils.getJsonArray(response, "data", null);
            if (content!=null && content.length()>0) {
                for (int i=0; i<content.length(); i++) {
                    JSONObject ruleJson = JsonUtils.getJsonObjectAt(content, i);
                    MusicSource rule = MusicSource.fromJson(ruleJson);
                    // Rules are appended to the caller's list, so anything already in it is passed
                    // to WebParseManager together with the new rules.
                    results.add(rule);
                }
                WebParseManager.setRules(results);
            }
            // The whitelist is read separately from the rules, and either array may be absent.
            content = JsonUtils.getJsonArray(response, "whitelist", null);
            if (content!=null && content.length()>0) {
                ArrayList<String> whitelist = new ArrayList<String>();
                for (int i=0; i<content.length(); i++) {
                    String site = null;
                    try {
                        // Entries that fail to read, or that are empty, are skipped.
                        site = content.getString(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (site!=null && site.length()>0) {
                        whitelist.add(site);
                    }
                }
                // When no entry is usable, the previous whitelist is kept instead of being
                // cleared.
                if (whitelist.size()>0)
                    AppManager.getInstance().setWhitelist(whitelist);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray array) {
        super.onFailure(statusCode, headers, throwable, array);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
    }
}
