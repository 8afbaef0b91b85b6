/*
 * Returns a value from a store that subclasses define, and fills the store on a miss from the
 * fallback provider or, if there is none, from the factory. Because get is synchronized,
 * concurrent callers on one instance share a single load and save.
 */
package unnamed;

import android.content.Context;

public abstract class CachingProvider<T> implements Provider<T> {

  private final Provider<T> fallback;

  public CachingProvider(Provider<T> fallback) {
    this.fallback = fallback;
  }

  @Override
  public final synchronized T get(Context context, Factory<T> creator) {
    T value = load(context);
    if (value == null) {
      if (fallback != null) {
        value = fallback.get(context, creator);
      } else {
        value = creator.create(context);
      }

      storeValue(context, value);
    }
    return value;
  }

  private void storeValue(Context context, T value) {
    // A null from the fallback or factory is rejected here, so a stored value is never null and a
    // null load always means a miss.
    if (value == null) {
      throw new NullPointerException();
    }

    save(context, value);
  }

  protected abstract void save(Context context, T value);

  protected abstract T load(Context context);
}
