/*
 * Yields a value for a Context, given a factory that can create one.
 */
package unnamed;

import android.content.Context;

public interface Provider<T> {

  T get(Context context, Factory<T> creator);
}
