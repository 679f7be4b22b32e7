package unnamed;

/** An SMB2 response carries an offset, length or size that leaves the region it describes. */
public final class SmbProtocolException extends AtomParseException {
	public SmbProtocolException(String message) {
		super(message);
	}
}
