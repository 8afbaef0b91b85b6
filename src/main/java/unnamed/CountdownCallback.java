/*
 * Counts successes down from the expected number, and only the success that reaches zero marks the
 * Fabric instance initialized and reports success. Each failure is forwarded at once without
 * changing the count.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

class CountdownCallback implements ResultCallback {
  final Fabric kit;
  final int expectedCount;
  final CountDownLatch latch;

  CountdownCallback(Fabric kit, int expectedCount) {
    this.kit = kit;
    this.expectedCount = expectedCount;

    latch = new CountDownLatch(expectedCount);
  }

  @Override
  public void onSuccess(Object o) {
    latch.countDown();

    // All kits have reported success
    if (latch.getCount() == 0) {
      kit.initialized.set(true);
      kit.initializationCallback.onSuccess(kit);
    }
  }

  @Override
  public void onFailure(Exception e) {
    kit.initializationCallback.onFailure(e);
  }
}
