/*
 * Records one event through its owner's strategy and, when flush is true, flushes right after; any
 * exception is caught and logged as a warning, so none escapes run().
 */
package unnamed;

class EventTask implements Runnable {

    final EventOwner owner;
    final SessionEventBuilder event;
    final boolean flush;

    EventTask(EventOwner owner, SessionEventBuilder event, boolean flush) {
        this.owner = owner;
        this.event = event;
        this.flush = flush;
    }

    @Override
    public void run() {
        try {
            owner.strategy.recordEvent(event);
            if (flush) {
                owner.strategy.flushEvents();
            }
        } catch (Exception e) {
            Fabric.getLogger().warn("Answers", "Failed to process event", e);
        }
    }
}
