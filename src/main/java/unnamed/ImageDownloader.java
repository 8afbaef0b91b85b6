package unnamed;

import android.content.Context;

import com.brinedor.ad.http.HttpHandle;
import com.brinedor.ad.http.HttpHandle.HttpType;

public class ImageDownloader {

    public void download(Context context, String url, BinaryResponseListener listener) {
        new HttpHandle(context, url, HttpType.GET, listener).startThread();
    }
}
