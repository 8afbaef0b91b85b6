/*
 * Image-loading listener for the launch ad that acts only on failure. On failure it clears the
 * view's tag stored under R.id.image_loader_url, so the view no longer carries the URL that
 * failed. The start, complete and cancel callbacks have empty bodies, and the activity is only
 * stored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import downloader.download.youtube.tubemate.facebook.R;

public class LaunchFullAdImageErrorListener implements ImageLoadingListener {

    final LaunchFullAdActivity activity;

    public LaunchFullAdImageErrorListener(LaunchFullAdActivity activity) {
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
        view.setTag(R.id.image_loader_url, null);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
