// The audio output can't play a requested format.
package unnamed;

public class OutputConfigException extends Exception {
    public OutputConfigException(String message) {
        super(message);
    }
}
