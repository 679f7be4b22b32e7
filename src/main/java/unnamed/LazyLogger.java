/*
 * Creates the java.util.logging Logger for a class name on first request and caches it using
 * double-checked locking. The volatile read serves later calls without locking, and the lock
 * ensures only one thread stores the logger.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
  public final String loggerName;
  public final Object lock;

  public volatile Logger cachedLogger;

  public LazyLogger(Class<?> forClass) {
    super();
    this.lock = new Object();
    this.loggerName = forClass.getName();
  }

  /** Returns the underlying {@link Logger} instance, creating it on first use. */
  public final Logger getLogger() {
    Logger cached = cachedLogger;
    if (cached != null) return cached;

    synchronized (lock) {
      Logger logger = cachedLogger;
      if (logger != null) return logger;

      Logger createdLogger = Logger.getLogger(loggerName);
      cachedLogger = createdLogger;

      return createdLogger;
    }
  }
}
