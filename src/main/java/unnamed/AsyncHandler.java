// Marks a holder that handles results arriving on another thread.
package unnamed;

public interface AsyncHandler {
}
