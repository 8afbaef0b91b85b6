/*
 * Keeps the value in a field, so the cache lasts only as long as this instance; the no-argument
 * constructor sets no fallback.
 */
package unnamed;

import android.content.Context;

public class InMemoryProvider<T> extends CachingProvider<T> {

  private T value;

  public InMemoryProvider() {
    this(null);
  }

  public InMemoryProvider(Provider<T> fallback) {
    super(fallback);
  }

  @Override
  protected T load(Context context) {
    return value;
  }

  @Override
  protected void save(Context context, T value) {
    this.value = value;
  }
}
