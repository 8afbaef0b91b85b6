/*
 * Declares logging calls: tag-and-message methods for each level, three that also take a
 * Throwable, one that takes a numeric level, and a per-tag level check.
 */
package unnamed;

public interface Logger {

  void debug(String tag, String msg);

  void notice(String tag, String msg);

  void warning(String tag, String msg);

  void error(String tag, String msg);

  void trace(String tag, String msg);

  void verbose(String tag, String message, Throwable th);

  void info(String tag, String message, Throwable th);

  void warn(String tag, String message, Throwable th);

  void logAtLevel(int logLevel, String tag, String string);

  boolean isLoggable(String tag, int logLevel);
}
