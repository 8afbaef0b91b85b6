// Stand-in for Fabric's retry state: a retry is due when the policy still allows one and its backoff has passed.
package unnamed;

class CombinedRetryPolicy {
    private final JitterBackoff backoff;
    private final RetryCountPolicy policy;

    CombinedRetryPolicy(JitterBackoff backoff, RetryCountPolicy policy) {
        this.backoff = backoff;
        this.policy = policy;
    }

    boolean canRetry(int retries, long millisSinceLastFailure) {
        return policy.shouldRetry(retries) && millisSinceLastFailure >= backoff.getDelayMillis(retries);
    }
}
