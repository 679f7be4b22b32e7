/*
 * IOException whose getCause returns whatever is stored in wrapped, which stays null until
 * assigned.
 */
package unnamed;

import java.io.IOException;

public final class IoWrapperException extends IOException {

   public Exception wrapped;

   @Override
   public final Throwable getCause() {
      return wrapped;
   }

   public IoWrapperException(String message) {
      super(message);
   }
}
