package unnamed;

class EventTask implements Runnable {

    final EventOwner owner;
    final EventData event;
    final boolean flush;

    EventTask(EventOwner owner, EventData event, boolean flush) {
        this.owner = owner;
        this.event = event;
        this.flush = flush;
    }

    @Override
    public void run() {
        try {
            owner.recorder.record(event);
            if (flush) {
                owner.recorder.sendPending();
            }
        } catch (Exception e) {
            Logs.getInstance().log("Answers", "Failed to process event", e);
        }
    }
}
