// Stand-in for Fabric's exponential backoff: the wait before a retry grows by a power of the base time.
package unnamed;

class ExponentialBackoff {
    private final long baseTimeMillis;
    private final int power;

    ExponentialBackoff(long baseTimeMillis, int power) {
        this.baseTimeMillis = baseTimeMillis;
        this.power = power;
    }

    long getDelayMillis(int retries) {
        return (long) (baseTimeMillis * Math.pow(power, retries));
    }
}
