// Stand-in for the Android support library's LruCache (not served here): the framework android.util.LruCache
// does the work (get, put, and sizeOf for subclasses).
package android.support.v4.util;

/**
 * Unlike the support library's own LruCache, this one extends the framework class.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
