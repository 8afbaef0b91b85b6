// Stand-in for Fabric's events strategy type: it flushes the recorded events.
package unnamed;

interface EventsStrategy {
    void flushEvents();
}
