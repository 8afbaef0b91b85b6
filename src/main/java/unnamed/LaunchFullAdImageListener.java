package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-loading listener whose four callbacks all have empty bodies. Start, completion, failure
 * and cancellation events for the launch ad are received and then ignored. The activity passed in
 * is only assigned.
 */
public class LaunchFullAdImageListener implements ImageLoadingListener {

    final LaunchFullAdActivity activity;

    public LaunchFullAdImageListener(LaunchFullAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
