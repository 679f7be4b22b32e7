package unnamed;

/** One FILE_NOTIFY_INFORMATION entry of an SMB2 change-notify response. */
public final class LeaseState {
	public final int kind;
	/** Bytes from this entry's start to the next one; 0 on the last entry. */
	public int nextEntryOffset;
	public SmbFileId action;
	public String fileName;

	/** The byte only tells this constructor apart from others. */
	public LeaseState(int kind, byte marker) {
		this.kind = kind;
	}
}
