/*
 * Receives a result or an exception; noOpCallback is one shared instance that ignores both.
 */
package unnamed;

public interface ResultCallback<T> {
  public static final ResultCallback noOpCallback = new NoOpCallback();

  public void onSuccess(T result);

  public void onFailure(Exception e);
}
