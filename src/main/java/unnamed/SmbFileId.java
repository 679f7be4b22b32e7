/*
 * Pairs each change-notification action code, 0x1 through 0xB, with a constant; getValue returns
 * that code through EnumWithValue.
 */
package unnamed;

/** What happened to a file in a change notification (FILE_NOTIFY_INFORMATION Action). */
public enum SmbFileId implements EnumWithValue {
	FILE_ACTION_ADDED(0x1),
	FILE_ACTION_REMOVED(0x2),
	FILE_ACTION_MODIFIED(0x3),
	FILE_ACTION_RENAMED_OLD_NAME(0x4),
	FILE_ACTION_RENAMED_NEW_NAME(0x5),
	FILE_ACTION_ADDED_STREAM(0x6),
	FILE_ACTION_REMOVED_STREAM(0x7),
	FILE_ACTION_MODIFIED_STREAM(0x8),
	FILE_ACTION_REMOVED_BY_DELETE(0x9),
	FILE_ACTION_ID_NOT_TUNNELLED(0xA),
	FILE_ACTION_TUNNELLED_ID_COLLISION(0xB);

	/**
	 * Kept as a long to match the type that getValue returns.
	 */
	public final long value;

	SmbFileId(long value) {
		this.value = value;
	}

	@Override
	public long getValue() {
		return this.value;
	}
}
