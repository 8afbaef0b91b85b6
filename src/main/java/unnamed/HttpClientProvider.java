package unnamed;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;

public class HttpClientProvider {

    /**
     * 新建HttpClient，https证书及主机名按系统信任库校验
     */
    public static HttpClient getClient() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // If the https scheme can't be built, the error is only printed and the client handles
        // http alone.
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // This is an empty store; certificates are checked against the system trust store
            // instead.
            trustStore.load(null, null);
            registry.register(new Scheme("https", new SystemTrustSocketFactory(trustStore), 443));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DefaultHttpClient(new BasicClientConnectionManager(registry));
    }
}
