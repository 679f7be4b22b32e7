package unnamed;

/** The SMB2 header of a message: what it is and for which session and tree. */
public final class SmbHeader {
	public SmbDialect dialect;
	public SmbCommand command;
	public long sessionId;
	public long treeId;
	/** Where the header starts in the buffer; body offsets count from here. */
	public int startPosition;
}
