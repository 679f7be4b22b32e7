// A configuration entry that could not be read.
package unnamed;

public class ConfigParseException extends Exception {
    public ConfigParseException(Throwable cause) {
        super(cause);
    }
}
