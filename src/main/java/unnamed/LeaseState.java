package unnamed;

/** The fields of an SMB2 header as received, and of one FILE_NOTIFY_INFORMATION entry of a change-notify response. */
public final class LeaseState {
	public final int kind;
	public long messageId;
	public long flags;
	public long status;
	public long asyncId;
	/** Bytes from this entry's start to the next one; 0 on the last entry. */
	public int nextEntryOffset;
	public SmbFileId action;
	public String fileName;

	/** The byte only tells this constructor apart from others. */
	public LeaseState(int kind, byte marker) {
		this.kind = kind;
	}
}
