package unnamed;

class FlushEventsRunnable implements Runnable {

    final EventOwner owner;

    FlushEventsRunnable(EventOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.eventsHandler.flushEvents();
        } catch (Exception e) {
            SdkCore.getLogger().logError("Answers", "Failed to flush events", e);
        }
    }

}
