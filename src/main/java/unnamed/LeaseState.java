package unnamed;

/** The fields of an SMB2 message header, and of one FILE_NOTIFY_INFORMATION entry of a change-notify response. */
public final class LeaseState {
	public long messageId;
	public long flags;
	public long status;
	public long asyncId;
	public SmbDialect dialect;
	public SmbCommand command;
	public long sessionId;
	public long treeId;
	/** Where the header starts in the buffer; body offsets count from here. */
	public int startPosition;
	/** Bytes from this entry's start to the next one; 0 on the last entry. */
	public int nextEntryOffset;
	public SmbFileId action;
	public String fileName;

	/** kind (0 a header, 6 a notify entry) and the byte are not kept; the fields tell the rest. */
	public LeaseState(int kind, byte marker) {
	}
}
