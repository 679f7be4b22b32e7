package unnamed;

/** The SMB2/3 dialects, by the revision number they are negotiated with. */
public enum SmbDialect implements EnumWithValue {
	SMB_2_0_2(0x0202),
	SMB_2_1(0x0210),
	SMB_3_0(0x0300),
	SMB_3_0_2(0x0302),
	SMB_3_1_1(0x0311);

	public final long value;

	SmbDialect(long value) {
		this.value = value;
	}

	@Override
	public long getValue() {
		return this.value;
	}
}
