package unnamed;

/**
 * Only passes the cause to ExceptionBase; adds no state of its own.
 */
public final class WrappedException extends ExceptionBase {
   public WrappedException(Cause cause) {
      super(cause);
   }
}
