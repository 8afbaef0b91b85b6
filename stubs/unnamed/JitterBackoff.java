// Stand-in for Fabric's random backoff: the wait of another backoff, moved by up to the given share either way.
package unnamed;

import java.util.Random;

class JitterBackoff {
    private final ExponentialBackoff backoff;
    private final double jitterPercent;
    private final Random random = new Random();

    JitterBackoff(ExponentialBackoff backoff, double jitterPercent) {
        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
    }

    long getDelayMillis(int retries) {
        return (long) (backoff.getDelayMillis(retries) * (1 + jitterPercent * (2 * random.nextDouble() - 1)));
    }
}
