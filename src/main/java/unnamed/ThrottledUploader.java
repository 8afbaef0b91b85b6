/*
 * Wraps an UploadClient with a RetryLimiter, which decides whether an upload may be attempted at a
 * given moment. Each attempt's outcome is reported back: success resets the limiter, and failure
 * records the attempt time. The create method builds that limiter from a jittered exponential
 * backoff combined with a retry-count policy.
 */
package unnamed;

import java.io.File;
import java.util.List;

class ThrottledUploader implements FileUploader {
   private final UploadClient uploader;
   private final RetryLimiter limiter;

   public static ThrottledUploader create(UploadClient uploader) {
      ExponentialBackoff exponentialBackoff = new ExponentialBackoff(1000L, 8);
      JitterBackoff backoff = new JitterBackoff(exponentialBackoff, 0.1D);
      RetryCountPolicy retryPolicy = new RetryCountPolicy(5);
      CombinedRetryPolicy combinedPolicy = new CombinedRetryPolicy(backoff, retryPolicy);
      RetryLimiter limiter = new RetryLimiter(combinedPolicy);
      return new ThrottledUploader(uploader, limiter);
   }

   ThrottledUploader(UploadClient uploader, RetryLimiter limiter) {
      this.uploader = uploader;
      this.limiter = limiter;
   }

   @Override
   public boolean tryUpload(List<File> files) {
      // One nanoTime reading is used for both the check and the failure record, so both refer to
      // the same instant.
      long timestamp = System.nanoTime();
      if (this.limiter.canAttempt(timestamp)) {
         if (this.uploader.upload(files)) {
            // A successful upload resets the limiter before reporting true.
            this.limiter.reset();
            return true;
         } else {
            this.limiter.recordFailure(timestamp);
            return false;
         }
      } else {
         // A refused attempt returns false without calling the client, the same result as a failed
         // upload.
         return false;
      }
   }
}
