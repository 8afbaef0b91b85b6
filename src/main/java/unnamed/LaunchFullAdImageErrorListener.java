package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;

import downloader.download.youtube.tubemate.facebook.R;

public class LaunchFullAdImageErrorListener implements sd {

    final LaunchFullAdActivity activity;

    public LaunchFullAdImageErrorListener(LaunchFullAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, FailReason failReason) {
        view.setTag(R.id.image_loader_url, null);
    }

    @Override
    public void b(String imageUri, View view) {
    }

}
