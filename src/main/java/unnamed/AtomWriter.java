package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/** The bytes of SMB2 messages: read from position, written at the end, little-endian. */
public final class AtomWriter {
	public final SmbCodec endian = SmbCodec.LITTLE_ENDIAN;
	public byte[] data;
	/** The read position. */
	public int position;
	/** How many bytes are written. */
	public int limit;

	public AtomWriter() {
		this.data = new byte[64];
	}

	public AtomWriter(byte[] bytes) {
		this.data = bytes;
		this.limit = bytes.length;
	}

	/** The next count bytes; the read position moves past them. */
	byte[] take(int count) throws AtomParseException {
		if (count < 0 || position < 0 || count > limit - position) {
			throw new AtomParseException("Underflow: " + count + " bytes wanted at " + position + " of " + limit);
		}
		byte[] bytes = Arrays.copyOfRange(data, position, position + count);
		position += count;
		return bytes;
	}

	public void skip(int count) throws AtomParseException {
		take(count);
	}

	public int readByte() throws AtomParseException {
		return take(1)[0];
	}

	public int readUInt16() throws AtomParseException {
		return endian.readUInt16(this);
	}

	/** An unsigned 32-bit value as an int: values of 2^31 and more come out negative. */
	public int readUInt32AsInt() throws AtomParseException {
		return (int) endian.readUInt32(this);
	}

	public void readRawBytes(byte[] into, int count) throws AtomParseException {
		System.arraycopy(take(count), 0, into, 0, count);
	}

	public byte[] readBuffer(int count) throws AtomParseException {
		return take(count);
	}

	/** Reads units two-byte code units (UTF-16) as text. */
	public String readString(int units, Charset charset) throws AtomParseException {
		return new String(take(2 * units), charset);
	}

	private void put(int value, int count) {
		if (limit + count > data.length) {
			data = Arrays.copyOf(data, Math.max(2 * data.length, limit + count));
		}
		for (int i = 0; i < count; i++) {
			data[limit++] = (byte) (value >>> (8 * i));
		}
	}

	public void writeUInt16(int value) {
		put(value, 2);
	}

	/** Writes count zero bytes. */
	public void writeReserved(int count) {
		for (int i = 0; i < count; i++) {
			put(0, 1);
		}
	}
}
