/*
 * Listener created by MusicListAdapter.displayImageView; only failure is handled, by clearing the
 * view's image_loader_url tag, so the next displayImageView call for that view finds no tag and
 * starts the load again instead of keeping the default image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import downloader.download.youtube.tubemate.facebook.R;

class ImageLoadListener implements ImageLoadingListener {

    final MusicListAdapter adapter;

    ImageLoadListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        view.setTag(R.id.image_loader_url, null);

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
