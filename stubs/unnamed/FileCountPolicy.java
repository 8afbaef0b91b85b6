// Stand-in for Fabric's retry policy: at most the given number of retries.
package unnamed;

class FileCountPolicy {
    private final int maxRetries;

    FileCountPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    boolean shouldRetry(int retries) {
        return retries < maxRetries;
    }
}
