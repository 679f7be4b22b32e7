/*
 * Each constant carries its bit in the SMB2 header's flags field, and getValue returns it.
 * PRIORITY_MASK, 0x70, covers three bits rather than one.
 */
package unnamed;

/** Flags of the SMB2 header. */
public enum HeaderFlag implements EnumWithValue {
	SMB2_FLAGS_SERVER_TO_REDIR(0x00000001L),
	SMB2_FLAGS_ASYNC_COMMAND(0x00000002L),
	SMB2_FLAGS_RELATED_OPERATIONS(0x00000004L),
	SMB2_FLAGS_SIGNED(0x00000008L),
	SMB2_FLAGS_PRIORITY_MASK(0x00000070L),
	SMB2_FLAGS_DFS_OPERATIONS(0x10000000L),
	SMB2_FLAGS_REPLAY_OPERATION(0x20000000L);

	public final long value;

	HeaderFlag(long value) {
		this.value = value;
	}

	@Override
	public long getValue() {
		return this.value;
	}
}
