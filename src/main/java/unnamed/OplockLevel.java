/*
 * Each level carries its SMB2 wire value. From EXCLUSIVE on, ordinal() and value differ (2 vs 8).
 */
package unnamed;

/** The SMB2 oplock levels. */
public enum OplockLevel implements EnumWithValue {
	SMB2_OPLOCK_LEVEL_NONE(0x00),
	SMB2_OPLOCK_LEVEL_II(0x01),
	SMB2_OPLOCK_LEVEL_EXCLUSIVE(0x08),
	SMB2_OPLOCK_LEVEL_BATCH(0x09),
	SMB2_OPLOCK_LEVEL_LEASE(0xFF);

	public final long value;

	OplockLevel(long value) {
		this.value = value;
	}

	@Override
	public long getValue() {
		return this.value;
	}
}
