package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Bitmap cache with an in-memory LRU in front of a disk LRU. The disk side opens on a background
 * thread, and puts are dropped until it is ready.
 */
public class ImageCache {
    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    // memory cache caches bitmaps in-memory
    private LruCache<String, Bitmap> memoryCache;

    // disk cache caches bitmaps on storage, which is slow but huge
    DiskLruCache diskCache;

    // flag indicating if disk cache is ready to be used
    private volatile boolean diskCacheReady;

    /**
     * Guards every diskCache read and write made by get and CachePutTask.
     */
    final Object diskLock;

    /**
     * Set by CacheInitTask just before openDiskCache runs.
     */
    File cacheDir;

    private static ImageCache instance = null;

    /**
     * Only the first context is used. Later calls keep the existing instance.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
    }

    /**
     * Null until initInstance has been called.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    public ImageCache(Context context) {
        diskLock = new Object();
        diskCacheReady = false;
        init(context);
    }

    private void init(Context context) {
        // initiate memory cache, sized in kilobytes
        memoryCache = new LruCache<String, Bitmap>(3 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        // initiate disk cache - disk operations are expensive and therefore should be done on a background thread
        new Thread(new CacheInitTask(this, context)).start();
    }

    /**
     * Opens only if the cache is missing or closed, and only when more than 2 MB is free.
     * Otherwise diskCacheReady stays false and put ignores everything.
     */
    final void openDiskCache() {
        if (diskCache == null || diskCache.isClosed()) {
            if (cacheDir != null) {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                if (cacheDir.isDirectory()) {
                    long usableSpace = getUsableSpace(cacheDir);
                    if (usableSpace > 2 * 1024 * 1024) {
                        // create bitmap cache
                        try {
                            // App version 1 and one value per entry, capped at 2097152 bytes.
                            // Index 0 is the only stream read or written.
                            diskCache = DiskLruCache.open(cacheDir, 1, 1, 2 * 1024 * 1024);
                            // mark disk cache as ready
                            diskCacheReady = true;
                        } catch (IOException e) {
                            Log.e("ADIMAGECACHE", "init - " + e);
                        }
                    }
                } else {
                    Log.e("ADIMAGECACHE", "init - failed when creating path:" + cacheDir);
                }
            }
        }
    }

    /**
     * Nothing is cached, not even in memory, until the disk cache is ready. The format only
     * chooses the disk encoding.
     */
    public void put(String key, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (key == null || bitmap == null || !diskCacheReady) {
            return;
        }

        if (memoryCache != null) {
            memoryCache.put(key, bitmap);
        }
        new Thread(new CachePutTask(this, key, bitmap, format)).start();
    }

    /**
     * Tries memory first, then disk under diskLock. Any Throwable while decoding, including
     * running out of memory, yields null.
     */
    public Bitmap get(String key) {
        Bitmap bitmap;
        try {
            bitmap = getFromMemory(key);// try memory cache first
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap = null;
            }
            if (bitmap == null) {
                synchronized (diskLock) {
                    bitmap = getFromDisk(key);// if no cache found in
                                              // memory, try disk cache
                }
            }
        } catch (Throwable e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * On a cache hit the image is set at once, centre-cropped and stretched when fitXY is set. A
     * miss, or any error on the cache path, falls through to a download finished by
     * ImageLoadCallback.
     */
    public void loadImage(Context context, final String url, final ImageView imageView,
            final boolean fitXY) {
        Bitmap bitmap = null;
        try {
            bitmap = get(url);
            if (bitmap != null) {
                Log.e("ADIMAGECACHE", "loadImage: fomr cache");
                if (fitXY) {
                    bitmap = BitmapUtils.centerCrop(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setImageBitmap(bitmap);
                return;
            }
        } catch (Throwable e) {
        }

        BinaryResponseListener callback = new ImageLoadCallback(this, url, fitXY, imageView);
        new ImageDownloader().download(context, url, callback);
    }

    /**
     * Same as loadImage, but the bitmap is scaled by scale when scale is positive. Zero or
     * negative shows the bitmap as stored.
     */
    public void loadScaledImage(Context context, final String url, final ImageView imageView,
            final float scale) {
        Bitmap bitmap = null;
        try {
            bitmap = get(url);
            if (bitmap != null) {
                Log.e("ADIMAGECACHE", "loadImage: fomr cache");
                if (scale > 0) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, scale);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setImageBitmap(bitmap);
                return;
            }
        } catch (Throwable e) {
        }

        BinaryResponseListener callback = new ScaledImageLoadCallback(this, url, scale, imageView);
        new ImageDownloader().download(context, url, callback);
    }

    private Bitmap getFromMemory(String key) {
        Bitmap cacheBitmap = null;
        if (memoryCache != null) {
            cacheBitmap = memoryCache.get(key);
        }
        // A recycled bitmap cannot be drawn, so a hit on one counts as a miss.
        if (cacheBitmap != null) {// when recycled, set bitmap to null
            if (cacheBitmap.isRecycled()) {
                Log.e("ADIMAGECACHE", "Memory cache hit, cacheBitmap had been recycled!");
                cacheBitmap = null;
            }
        }
        return cacheBitmap;
    }

    /**
     * The key must be hashed exactly as in CachePutTask or entries are never found.
     */
    private Bitmap getFromDisk(String key) {
        key = hashKey(key);
        if (null == diskCache) {
            return null;
        }
        InputStream inputStream = null;
        try {
            final DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                // If the stream is not a FileInputStream, the cast throws ClassCastException,
                // which get turns into null.
                final FileDescriptor fileDescriptor = ((FileInputStream) inputStream).getFD();
                return decodeFromDescriptor(fileDescriptor);
            }
        } catch (final IOException e) {
            Log.e("ADIMAGECACHE", "getBitmapFromDiskCache - " + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private static Bitmap decodeFromDescriptor(FileDescriptor fd) {
        Bitmap cacheBitmap = null;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, option);

        // A sample size of 1 decodes at full resolution.
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        try {
            cacheBitmap = BitmapFactory.decodeFileDescriptor(fd, null, option);
        } catch (Exception e) {
        }
        return cacheBitmap;
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable for using as a disk filename.
     */
    static String hashKey(String key) {
        String cacheKey;
        try {
            // MD5 gives 16 bytes, so the name is 32 lowercase hex characters. Without MD5, the
            // decimal hashCode is used instead, which may be negative.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit bytes so each byte is two characters; for example, 0x0a becomes
            // "0a", not "a".
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    static File getDiskCacheDir(Context context, String uniqueName) {

        // Uses the internal cache dir when external storage is both unmounted and removable, or
        // when there is no external cache dir. Otherwise it uses the external one.
        final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && isExternalStorageRemovable() || getExternalCacheDir(context) == null ? context.getCacheDir()
                .getPath() : getExternalCacheDir(context).getPath();

        return new File(cachePath + File.separator + uniqueName);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static boolean isExternalStorageRemovable() {
        // Before Gingerbread, external storage is treated as removable.
        if (AndroidVersion.isGingerbreadOrLater()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static File getExternalCacheDir(Context context) {
        if (AndroidVersion.isFroyoOrLater()) {
            return context.getExternalCacheDir();
        }

        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static long getUsableSpace(File path) {
        if (AndroidVersion.isGingerbreadOrLater()) {
            return path.getUsableSpace();
        }
        // Widened to long so large volumes do not overflow int. For example, 4096 * 1000000 =
        // 4096000000 is past the int range.
        final StatFs stats = new StatFs(path.getPath());
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }
}
