// Reads the protobuf wire format (varints, fixed-width numbers, length-delimited fields) from a stream, within nested message limits.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class CodedInput {
    /**
     * A wire type is the low three bits of a tag; skipField and readRepeatedInt32 switch on tag &
     * 7.
     */
    public static final int WIRETYPE_VARINT = 0, WIRETYPE_FIXED64 = 1, WIRETYPE_LENGTH_DELIMITED = 2,
            WIRETYPE_START_GROUP = 3, WIRETYPE_END_GROUP = 4, WIRETYPE_FIXED32 = 5;

    /**
     * The pushback stream lets hasMore peek one byte to detect the end of the stream without
     * consuming it.
     */
    private final PushbackInputStream input;
    /**
     * Counts the bytes consumed so far; it is compared with limit to find where each nested
     * message ends.
     */
    private long position;
    /** Where the message being read ends; Long.MAX_VALUE at the top. */
    private long limit = Long.MAX_VALUE;
    /**
     * Kept so that checkLastTagWas can tell how the last message or group ended.
     */
    private int lastTag;

    public CodedInput(InputStream input) {
        this.input = new PushbackInputStream(input);
    }

    /** The next field's tag, or 0 at the end of the message (its limit or the end of the stream). */
    public int readTag() {
        // Reaching the limit ends a nested message; the end of the stream ends the top-level one.
        if (position == limit || !hasMore()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        // The field number is tag >>> 3, so a tag byte such as 0x02 (field 0, wire type 2) is
        // rejected.
        if ((lastTag >>> 3) == 0) {
            throw new InvalidProtoException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    /** Fails unless the last tag read was the value (0: the message ended at its end, not on an end-group tag). */
    public void checkLastTagWas(int value) {
        if (lastTag != value) {
            throw new InvalidProtoException("Protocol message end-group tag did not match expected tag.");
        }
    }

    public int readInt32() {
        return readRawVarint32();
    }

    /** A ZigZag-encoded signed 64-bit number. */
    public long readSInt64() {
        long n = readRawVarint64();
        // ZigZag decoding maps 0 to 0, 1 to -1, 2 to 1 and 3 to -2; e.g. n = 3 gives 1 ^ -1 = -2.
        return (n >>> 1) ^ -(n & 1);
    }

    public boolean readBool() {
        return readRawVarint64() != 0;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public double readDouble() {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public String readString() {
        return new String(readRawBytes(readRawVarint32()), StandardCharsets.UTF_8);
    }

    /** A length-delimited message, read by the parser within its length. */
    public ProtoMessage readMessage(MessageParser parser, ExtensionLookup extensions) {
        int length = readRawVarint32();
        // Narrowing the limit to this message's bytes makes readTag return 0 at its end; restoring
        // oldLimit afterwards resumes the enclosing message.
        long oldLimit = pushLimit(length);
        ProtoMessage message = parser.parsePartialFrom(this, extensions);
        // A nested message must end by reaching its limit; if it stopped on an end-group tag,
        // lastTag is not 0 and this fails.
        checkLastTagWas(0);
        limit = oldLimit;
        return message;
    }

    /** One int32 of a repeated field, or all of a packed run of them, added to the list. */
    public void readRepeatedInt32(int tag, List<Integer> into) {
        // An unpacked field holds one value; a packed one (wire type 2) holds a length followed by
        // values until that many bytes are consumed.
        if ((tag & 7) != WIRETYPE_LENGTH_DELIMITED) {
            into.add(readInt32());
            return;
        }
        long oldLimit = pushLimit(readRawVarint32());
        // e.g. a packed length of 3 with the bytes 01 96 01 adds 1 and then 150.
        while (position < limit) {
            into.add(readInt32());
        }
        limit = oldLimit;
    }

    /**
     * Skips the field of the tag, writing it (tag and value) to unknown; false for an end-group tag,
     * which ends the message.
     */
    public boolean skipField(int tag, ByteArrayOutputStream unknown) {
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                writeVarint(unknown, tag);
                writeVarint(unknown, readRawVarint64());
                return true;
            case WIRETYPE_FIXED64:
                writeVarint(unknown, tag);
                unknown.write(readRawBytes(8), 0, 8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED: {
                // The length is read before the tag is written, and unknown still receives tag,
                // length and payload in the same order as the wire.
                int length = readRawVarint32();
                writeVarint(unknown, tag);
                writeVarint(unknown, length);
                unknown.write(readRawBytes(length), 0, length);
                return true;
            }
            case WIRETYPE_START_GROUP: {
                writeVarint(unknown, tag);
                int inner;
                // Nested fields are skipped until an end-group tag (skipField returns false) or
                // the end of the message (readTag returns 0).
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner, unknown));
                // The end tag keeps the group's field number with wire type 4; e.g. start tag 11
                // (field 1, type 3) expects end tag 12.
                int endTag = ((tag >>> 3) << 3) | WIRETYPE_END_GROUP;
                // This fails when the message ran out before the group's matching end tag.
                checkLastTagWas(endTag);
                writeVarint(unknown, endTag);
                return true;
            }
            case WIRETYPE_END_GROUP:
                return false;
            case WIRETYPE_FIXED32:
                writeVarint(unknown, tag);
                unknown.write(readRawBytes(4), 0, 4);
                return true;
            default:
                throw new InvalidProtoException("Protocol message tag had invalid wire type.");
        }
    }

    public int readRawVarint32() {
        // It reads 64 bits and casts them, so a negative int32 sent as ten bytes still yields its
        // low 32 bits.
        return (int) readRawVarint64();
    }

    public long readRawVarint64() {
        long result = 0;
        // Each byte carries seven payload bits, lowest first, and its high bit says more bytes
        // follow; shifts 0 through 63 allow ten bytes, and an eleventh fails.
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtoException("CodedInputStream encountered a malformed varint.");
    }

    /** A varint whose first byte was already read from the stream (a delimited message's size). */
    public static int readRawVarint32(int firstByte, InputStream input) throws IOException {
        int result = firstByte & 0x7F;
        int b = firstByte;
        for (int shift = 7; (b & 0x80) != 0; shift += 7) {
            if (shift >= 64) {
                throw new InvalidProtoException("CodedInputStream encountered a malformed varint.");
            }
            b = input.read();
            if (b == -1) {
                throw truncated();
            }
            // Only bits below 32 are kept, but the later bytes are still consumed so the stream
            // stays aligned after the varint.
            if (shift < 32) {
                result |= (b & 0x7F) << shift;
            }
        }
        return result;
    }

    private int readRawLittleEndian32() {
        byte[] b = readRawBytes(4);
        // Little-endian order, so the bytes 01 00 00 00 give 1.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    private long readRawLittleEndian64() {
        byte[] b = readRawBytes(8);
        long result = 0;
        // Building from the last byte back leaves b[0] in the lowest eight bits.
        for (int i = 7; i >= 0; i--) {
            result = (result << 8) | (b[i] & 0xFF);
        }
        return result;
    }

    private byte[] readRawBytes(int size) {
        if (size < 0) {
            throw new InvalidProtoException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        // Checked before reading so that no field can run past the end of its enclosing message.
        if (position + size > limit) {
            throw truncated();
        }
        try {
            // readNBytes returns fewer bytes only at the end of the stream, and position advances
            // only after a full read.
            byte[] bytes = input.readNBytes(size);
            if (bytes.length < size) {
                throw truncated();
            }
            position += size;
            return bytes;
        } catch (IOException e) {
            throw new InvalidProtoException(e.getMessage());
        }
    }

    private int readRawByte() {
        // The byte is sign-extended, but callers mask it, so 0x96 read as -106 still gives payload
        // 0x16 and a set continuation bit.
        return readRawBytes(1)[0];
    }

    private boolean hasMore() {
        try {
            int b = input.read();
            if (b == -1) {
                return false;
            }
            input.unread(b);
            return true;
        } catch (IOException e) {
            throw new InvalidProtoException(e.getMessage());
        }
    }

    private long pushLimit(int length) {
        if (length < 0) {
            throw new InvalidProtoException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        long oldLimit = limit;
        // A nested length may not reach past the enclosing limit; e.g. a length of 10 at position
        // 5 under a limit of 12 fails.
        if (position + length > oldLimit) {
            throw truncated();
        }
        limit = position + length;
        return oldLimit;
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Writes seven bits at a time with the continuation bit set until the rest fits in one
        // byte; e.g. 300 becomes AC 02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static InvalidProtoException truncated() {
        return new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  "
                + "This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }
}
