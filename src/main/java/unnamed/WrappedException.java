package unnamed;

/**
 * Only passes the cause to Exception; adds no state of its own.
 */
public final class WrappedException extends Exception {
   public WrappedException(Exception cause) {
      super(cause);
   }
}
