package unnamed;

/** The 16-byte key of an SMB2 lease, shown as hex. */
public final class LeaseKey {
	public final byte[] bytes;

	public LeaseKey(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public String toString() {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
