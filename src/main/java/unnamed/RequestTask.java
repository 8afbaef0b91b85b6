package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.brinedor.http.RequestParams;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 一次请求，结果在主线程回调；取消后不再回调
 */
public class RequestTask implements Runnable {

    private final String url;
    private final RequestParams params;
    private final JsonResponseHandler handler;
    private final int connectTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read from both the worker and main threads; volatile makes a cancel visible to both.
     */
    private volatile boolean cancelled = false;

    RequestTask(String url, RequestParams params, JsonResponseHandler handler, int connectTimeout) {
        this.url = url;
        this.params = params;
        this.handler = handler;
        this.connectTimeout = connectTimeout;
    }

    /**
     * Only stops callbacks. A request already sent still runs, but nothing it posts reaches the
     * handler.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        // Posted before the request, so onStart runs on the main thread ahead of any result.
        postToMain(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        HttpClient client = HttpClientProvider.getClient();
        try {
            HttpConnectionParams.setConnectionTimeout(client.getParams(), connectTimeout);
            HttpPost post = new HttpPost(url);
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params.getParamsList(), "UTF-8"));
            }
            HttpResponse response = client.execute(post);
            final StatusLine status = response.getStatusLine();
            final Header[] headers = response.getAllHeaders();
            // The body is read fully on the worker thread, and parsing happens later in dispatch
            // on the main thread.
            final String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            postToMain(new Runnable() {
                @Override
                public void run() {
                    dispatch(status, headers, body);
                }
            });
        } catch (final IOException e) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(0, null, null, e);
                }
            });
        } finally {
            // Each call builds its own client, so shutting its manager down releases the
            // connection.
            client.getConnectionManager().shutdown();
        }
    }

    private void dispatch(StatusLine status, Header[] headers, String body) {
        int statusCode = status.getStatusCode();
        Object json = null;
        try {
            json = new JSONTokener(body).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a 2xx status counts as success, and only with a JSON object or array body; a bare
        // number, for example, fails.
        if (statusCode >= 200 && statusCode < 300) {
            if (json instanceof JSONObject) {
                handler.onSuccess(statusCode, headers, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                handler.onSuccess(statusCode, headers, (JSONArray) json);
            } else {
                handler.onFailure(statusCode, headers, body, new JSONException("Response is not JSON"));
            }
        } else {
            // For example, a 404 with a JSON object body goes to onFailure with that object and an
            // HttpResponseException.
            Throwable error = new HttpResponseException(statusCode, status.getReasonPhrase());
            if (json instanceof JSONObject) {
                handler.onFailure(statusCode, headers, error, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                handler.onFailure(statusCode, headers, error, (JSONArray) json);
            } else {
                handler.onFailure(statusCode, headers, body, error);
            }
        }
    }

    private void postToMain(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the message runs, so a cancel made after posting still suppresses
                // the callback.
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }
}
