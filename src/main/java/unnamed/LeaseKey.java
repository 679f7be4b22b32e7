package unnamed;

import java.util.Arrays;

/** The 16-byte key of an SMB2 lease; leases are looked up by it. */
public final class LeaseKey {
	public final byte[] bytes;

	public LeaseKey(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LeaseKey && Arrays.equals(bytes, ((LeaseKey) other).bytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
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
