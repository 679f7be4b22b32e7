// Thrown by a builder's build() when the message lacks required fields.
package unnamed;

public class UninitializedException extends MissingFieldsException {
}
