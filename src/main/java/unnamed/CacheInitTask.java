package unnamed;

import android.content.Context;

/**
 * Runs on the thread started by ImageCache.init. Errors are only printed, and the disk cache then
 * stays unopened.
 */
class CacheInitTask implements Runnable {

	final ImageCache	cache;
	final Context		context;

	CacheInitTask(ImageCache cache, Context context) {
		this.cache = cache;
		this.context = context;
	}

	@Override
	public void run() {
		// The class lock keeps disk cache setup from running twice at once across instances.
		synchronized (ImageCache.class) {
			try {
				cache.cacheDir = ImageCache.getDiskCacheDir(context, "adimagecache");
				cache.openDiskCache();
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

	}
}
