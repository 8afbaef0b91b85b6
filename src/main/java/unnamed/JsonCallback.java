package unnamed;

import org.json.JSONObject;

/**
 * Receives either a parsed JSON object, or a status code with failure text.
 */
public interface JsonCallback {
	void onSuccess(int statusCode, final JSONObject json);

	void onFailure(int statusCode, String content);
}
