package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * Download callback for loadScaledImage. It caches the unscaled bitmap as PNG and shows a copy
 * scaled by scale when scale is positive.
 */
class ScaledImageLoadCallback implements BinaryResponseListener {

	final ImageCache		cache;
	final String				key;
	final float				scale;
	final ImageView			imageView;

	ScaledImageLoadCallback(ImageCache cache, String key, float scale, ImageView imageView) {
		this.cache = cache;
		this.key = key;
		this.scale = scale;
		this.imageView = imageView;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(long downloadedBytes, long totalBytes) {

	}

	@Override
	public void onSuccess(int statusCode, byte[] content) {
		try {
			// Bytes that do not decode give null and are skipped. Every Throwable is swallowed
			// without logging.
			Bitmap decoded = BitmapFactory.decodeByteArray(content, 0, content.length);
			if (null != decoded) {
				Log.e("ADIMAGECACHE", "loadImage: fomr load");
				cache.put(key, decoded, Bitmap.CompressFormat.PNG);
				if (null != imageView) {
					Bitmap bitmap = decoded;
					if (scale > 0) {
						bitmap = BitmapUtils.scaleBitmap(bitmap, scale);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					imageView.setImageBitmap(bitmap);
				}
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public void onFailure(int statusCode, String content) {
	}
}
