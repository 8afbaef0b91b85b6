/*
 * Implements ResultCallback by ignoring both success results and failures.
 */
package unnamed;

public class NoOpCallback implements ResultCallback<Object> {
  NoOpCallback() {}

  @Override
  public void onSuccess(Object o) {}

  @Override
  public void onFailure(Exception e) {}
}
