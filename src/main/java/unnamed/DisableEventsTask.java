/*
 * Swaps the owner's analytics strategy for a no-op controller, then disables the old strategy,
 * logging any exception as a warning.
 */
package unnamed;

class DisableEventsTask implements Runnable {
  final EventOwner eventOwner;

  DisableEventsTask(EventOwner eventOwner) {
    this.eventOwner = eventOwner;
  }

  @Override
  public void run() {
    try {
      SessionAnalyticsStrategy old = eventOwner.strategy;
      eventOwner.strategy = new NoopEventsController();
      old.disable();
    } catch (Exception e) {
      Fabric.getLogger().warn("Answers", "Failed to disable events", e);
    }
  }
}
