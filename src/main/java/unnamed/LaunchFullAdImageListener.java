package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class LaunchFullAdImageListener implements sd {

    final LaunchFullAdActivity activity;

    public LaunchFullAdImageListener(LaunchFullAdActivity activity) {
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
    }

    @Override
    public void b(String imageUri, View view) {
    }

}
