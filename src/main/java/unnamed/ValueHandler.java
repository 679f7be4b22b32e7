// Handles values a holder keeps beside them.
package unnamed;

public interface ValueHandler {
}
