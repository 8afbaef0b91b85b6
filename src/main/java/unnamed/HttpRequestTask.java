package unnamed;

import android.os.Handler;

import com.brinedor.ad.http.HttpHandle;
import com.brinedor.ad.http.HttpHandle.HttpType;

import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one request described by the handle. Any Throwable ends in notifyError with status code 0.
 */
public class HttpRequestTask implements Runnable {
	final HttpHandle handle;

	public HttpRequestTask(HttpHandle handle) {
		this.handle = handle;
	}

	@Override
	public void run() {
		try {

			// onStart is posted to the main looper so it runs on the UI thread. Without a context
			// it is never sent.
			if (HttpHandle.getContext(handle) != null) {
				new Handler(HttpHandle.getContext(handle).getMainLooper()).post(new OnStartNotifier(this));
			}

			// Timeouts are set on the client's params rather than on the request.
			HttpClient httpClient = HttpClientProvider.getClient();
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, HttpHandle.getConnectTimeout(handle));
			HttpConnectionParams.setSoTimeout(params, HttpHandle.getReadTimeout(handle));

			if (HttpHandle.getHttpType(handle) == HttpType.GET) {
				HttpGet httpGet = new HttpGet(HttpHandle.getUrl(handle));

				// A listener takes precedence: the GET response goes to it as binary. The JSON
				// path runs only when no listener is set.
				if (HttpHandle.getListener(handle) != null) {
					Set<String> keySet = HttpHandle.getHeaders(handle).keySet();
					for (String key : keySet) {
						httpGet.addHeader(key, HttpHandle.getHeaders(handle).get(key));
					}
					HttpResponse httpResponse = httpClient.execute(httpGet);

					Header[] allHeaders = httpResponse.getAllHeaders();
					if (null != allHeaders && allHeaders.length > 0) {
						// Response headers replace the request headers in the handle's map. The
						// map is cleared only when at least one header came back, and pairs with a
						// null name or value are dropped.
						HttpHandle.getHeaders(handle).clear();
						for (int i = 0; i < allHeaders.length; i++) {
							Header header = allHeaders[i];
							String name = header.getName();
							String value = header.getValue();
							if (null != name && null != value) {
								HttpHandle.getHeaders(handle).put(name, value);
							}

						}
					}
					HttpHandle.deliverBinaryResponse(handle, httpResponse);
				} else if (HttpHandle.getJsonCallback(handle) != null) {
					Set<String> keySet = HttpHandle.getHeaders(handle).keySet();
					for (String key : keySet) {
						httpGet.addHeader(key, HttpHandle.getHeaders(handle).get(key));
					}
					httpGet.setHeader("Content-Encoding", "gzip, deflate");
					// BasicResponseHandler returns the body as a string and throws for status 300
					// and above. Such responses reach the catch and are reported with code 0.
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					String response = httpClient.execute(httpGet, responseHandler);
					HttpHandle.notifyMessage(handle, response);
				}
			} else {
				// Any type other than GET is sent as a POST carrying only the handle's headers.
				HttpPost httpPost = new HttpPost(HttpHandle.getUrl(handle));
				Set<String> keySet = HttpHandle.getHeaders(handle).keySet();
				for (String key : keySet) {
					httpPost.addHeader(key, HttpHandle.getHeaders(handle).get(key));
				}
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpHandle.deliverResponse(handle, httpResponse);

			}

		} catch (Throwable e) {
			HttpHandle.notifyError(handle, 0, e.getMessage());
		}

	}
}
