/*
 * Creates a value of type T from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface Factory<T> {

  T create(Context context);
}
