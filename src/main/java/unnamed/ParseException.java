// A protobuf parse failure; the message read up to the failure rides on it.
package unnamed;

public class ParseException extends RuntimeException {
    /** The message as far as it was read when parsing failed. */
    public ProtoMessage unfinishedMessage;

    public ParseException(String message) {
        super(message);
    }
}
