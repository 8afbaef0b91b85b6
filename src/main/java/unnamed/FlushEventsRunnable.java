/*
 * Runnable that asks the owner's event strategy to flush its events, logging any exception as a
 * warning so it does not escape the thread.
 */
package unnamed;

class FlushEventsRunnable implements Runnable {

    final EventOwner owner;

    FlushEventsRunnable(EventOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.strategy.flushEvents();
        } catch (Exception e) {
            Fabric.getLogger().warn("Answers", "Failed to flush events", e);
        }
    }

}
