package unnamed;

/**
 * Generic Event logger.
 */
public class EventLogger {

  /**
   * Every argument is ignored, so null is accepted.
   */
  public static void logEvent(String tag, String event, String action){
    // no-op
  }
}
