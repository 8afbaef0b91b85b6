// Stand-in for Answers' events files sender (Crashlytics' events service can't be had): it posts each file to the
// analytics URL; the upload has succeeded when every post is answered with 2xx.
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class UploadClient {
    private final String url;

    UploadClient(String url) {
        this.url = url;
    }

    boolean upload(List<File> files) {
        try {
            for (File file : files) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                connection.setRequestProperty("X-File-Name", file.getName());
                OutputStream out = connection.getOutputStream();
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
                int status = connection.getResponseCode();
                connection.disconnect();
                if (status / 100 != 2) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            Fabric.getLogger().warn("Answers", "Failed to send events files", e);
            return false;
        }
    }
}
