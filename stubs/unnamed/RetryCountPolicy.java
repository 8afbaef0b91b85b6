// Stand-in for Fabric's retry policy: at most the given number of retries.
package unnamed;

class RetryCountPolicy {
    private final int maxRetries;

    RetryCountPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    boolean shouldRetry(int retries) {
        return retries < maxRetries;
    }
}
