// Stand-in for Fabric's current time provider: the system clock.
package unnamed;

class CurrentTimeProvider {

    long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
