package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one bitmap to the disk cache under its hashed key. It holds diskLock so the write does
 * not interleave with ImageCache.get reading the same entry.
 */
class CachePutTask implements Runnable {

	final ImageCache			cache;

	final String				key;

	final Bitmap				bitmap;

	final Bitmap.CompressFormat	format;

	CachePutTask(ImageCache cache, String key, Bitmap bitmap, Bitmap.CompressFormat format) {
		this.cache = cache;
		this.key = key;
		this.bitmap = bitmap;
		this.format = format;
	}

	@Override
	public void run() {
		// If the disk cache never opened, nothing is written.
		if (cache.diskCache != null) {
			synchronized (cache.diskLock) {
				String hashedKey = ImageCache.hashKey(key);
				OutputStream out = null;
				DiskLruCache.Snapshot cacheSnapShot = null;
				DiskLruCache.Editor editor = null;
				try {
					cacheSnapShot = cache.diskCache.get(hashedKey);
					// An existing entry is kept, not overwritten. Its stream is just closed.
					if (cacheSnapShot == null) {
						editor = cache.diskCache.edit(hashedKey);
						// DiskLruCache returns no editor while another edit of the key is open, so
						// the write is skipped.
						if (editor != null) {
							out = editor.newOutputStream(0);
							// JPEG is written at quality 70. PNG, which the download callbacks
							// pass, ignores the quality.
							bitmap.compress(format, 70, out);// quality
																						// = 70

							editor.commit();
							out.close();
						}
					} else {
						cacheSnapShot.getInputStream(0).close();
					}
				} catch (final IOException e) {
					Log.e("ADIMAGECACHE", "addBitmapToCache - " + e);
				} catch (Exception e) {
					Log.e("ADIMAGECACHE", "addBitmapToCache - " + e);
				} finally {
					// Discards a partly written entry when compress or commit failed.
					if (editor != null) {
						editor.abortUnlessCommitted();
					}
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
