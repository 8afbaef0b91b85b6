// Stand-in for Answers' disabled strategy: events are neither recorded nor sent.
package unnamed;

class NoopEventsController implements SessionAnalyticsStrategy {

    @Override
    public void onSettingsLoaded(AnalyticsSettingsData settings, String buildInstanceIdentifier) {
    }

    @Override
    public void recordEvent(SessionEventBuilder eventBuilder) {
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    public void flushEvents() {
    }
}
