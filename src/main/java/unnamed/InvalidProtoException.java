// Invalid protobuf input (a malformed or truncated field, a stray end tag, missing required fields).
package unnamed;

public class InvalidProtoException extends ParseException {
    public InvalidProtoException(String message) {
        super(message);
    }
}
