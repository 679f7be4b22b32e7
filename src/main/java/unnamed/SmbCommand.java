package unnamed;

/** The SMB2 commands, by their code in the message header. */
public enum SmbCommand implements EnumWithValue {
	SMB2_ECHO(0x0D);

	public final long value;

	SmbCommand(long value) {
		this.value = value;
	}

	@Override
	public long getValue() {
		return this.value;
	}
}
