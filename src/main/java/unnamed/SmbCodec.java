/*
 * Decodes little-endian unsigned 16- and 32-bit integers from bytes taken off an AtomWriter, using
 * one shared instance with no state.
 */
package unnamed;

/** Reads SMB2's little-endian unsigned integers at a buffer's read position. */
public final class SmbCodec {
	public static final SmbCodec LITTLE_ENDIAN = new SmbCodec();

	private SmbCodec() {
	}

	public int readUInt16(AtomWriter buffer) throws AtomParseException {
		byte[] b = buffer.take(2);
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8;
	}

	public long readUInt32(AtomWriter buffer) throws AtomParseException {
		byte[] b = buffer.take(4);
		// The long masks keep values at or above 2^31 positive.
		return (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8 | (b[2] & 0xFFL) << 16 | (b[3] & 0xFFL) << 24;
	}
}
