// Stand-in for Fabric's retry manager: it counts the failures in a row and says when the next attempt may be made.
package unnamed;

class RetryLimiter {
    private final CombinedRetryPolicy policy;
    private int failures;
    private long lastFailureNanos;

    RetryLimiter(CombinedRetryPolicy policy) {
        this.policy = policy;
    }

    boolean canAttempt(long timeNanos) {
        return failures == 0 || policy.canRetry(failures, (timeNanos - lastFailureNanos) / 1000000L);
    }

    void recordFailure(long timeNanos) {
        failures++;
        lastFailureNanos = timeNanos;
    }

    void reset() {
        failures = 0;
    }
}
