package unnamed;

/** An SMB2 message could not be read from its buffer: too few bytes, or a field out of range. */
public class AtomParseException extends Exception {
	public AtomParseException(String message) {
		super(message);
	}
}
