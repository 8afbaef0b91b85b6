/*
 * Image loading callback for list thumbnails. Only failures are acted on, by clearing the URL tag
 * the view carries under R.id.image_loader_url; start, completion and cancel do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.videoDownloadSimple.fragment.BaseListAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import downloader.download.youtube.tubemate.facebook.R;

/**
 * 图片加载回调
 *
 */
public class BaseListImageLoadListener implements ImageLoadingListener {

    final BaseListAdapter adapter;

    public BaseListImageLoadListener(BaseListAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        // After a failure the view no longer records the failed address under this key.
        view.setTag(R.id.image_loader_url, null);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
