package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * Download callback for loadImage. It caches the original decoded bitmap as PNG, then shows a
 * centre-cropped copy when fitXY is set.
 */
class ImageLoadCallback implements BinaryResponseListener {

	final ImageCache	cache;
	final String	key;
	final boolean	fitXY;
	final ImageView	imageView;

	ImageLoadCallback(ImageCache cache, String key, boolean fitXY, ImageView imageView) {
		this.cache = cache;
		this.key = key;
		this.fitXY = fitXY;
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
			// Bytes that do not decode give null and are ignored. Null content or any other
			// Throwable is logged and swallowed.
			Bitmap decoded = BitmapFactory.decodeByteArray(content, 0, content.length);
			if (null != decoded) {
				Log.e("ADIMAGECACHE", "loadImage: fomr load");
				cache.put(key, decoded, Bitmap.CompressFormat.PNG);
				if (null != imageView) {
					Bitmap bitmap = decoded;
					if (fitXY) {
						bitmap = BitmapUtils.centerCrop(bitmap);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					imageView.setImageBitmap(bitmap);

				}
			}
		} catch (Throwable e) {
			Log.e("ADIMAGECACHE", "loadImage - " + e);
		}

	}

	@Override
	public void onFailure(int statusCode, String content) {

	}

}
