// An annotation argument that could not be read, kept with the reason.
package unnamed;

public final class ErrorArgument extends ArgumentValue {
    public ErrorArgument(String message) {
        super(message);
    }
}
