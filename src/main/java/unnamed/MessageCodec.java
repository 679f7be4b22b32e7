package unnamed;

import java.util.List;

import kotlin.Pair;

/** Looks up the book of a search hit's id ("<row>/<entryId>" or the entry id) in the library, then in the local books; frames Cast v2 messages and reads the big-endian numbers of binary messages; and is the base of a file tree's write-target providers (SafDocumentProvider). */
public abstract class MessageCodec {
    protected MessageCodec() {
    }

    // exfs: a write-target provider over a root path.
    /** Opens the target that path is written to as options say (replacing, or into a directory). */
    public abstract Target open(FilePath path, DestinationSpec options);

    /** Moves the root to where target is; the moved document's Uri, or null when it could not be moved. */
    public abstract android.net.Uri move(Target target);

    /** The path this provider writes at. */
    public abstract FilePath getRoot();

    /** A Cast message as sent: its CastMessage protobuf after a 4-byte big-endian length. */
    public static byte[] encode(CastMessage message) {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        writeField(body, 1, 0L);
        writeBytes(body, 2, message.sourceId.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        writeBytes(body, 3, message.destinationId.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        writeBytes(body, 4, message.namespace.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (message.binaryPayload != null) {
            writeField(body, 5, 1L);
            writeBytes(body, 7, message.binaryPayload);
        } else {
            writeField(body, 5, 0L);
            writeBytes(body, 6, message.payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        byte[] bytes = body.toByteArray();
        return java.nio.ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array();
    }

    /** Reads the next framed Cast message; unknown fields are skipped. */
    public static CastMessage readMessage(java.io.DataInputStream input) throws java.io.IOException {
        int length = input.readInt();
        if (length < 0 || length > 65536) {
            throw new java.io.IOException("Cast message of " + length + " bytes");
        }
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        String[] strings = new String[7];
        byte[] binary = null;
        int at = 0;
        while (at < length) {
            long[] key = readVarint(bytes, at);
            at = (int) key[1];
            int field = (int) (key[0] >>> 3);
            switch ((int) (key[0] & 7)) {
                case 0:
                    at = (int) readVarint(bytes, at)[1];
                    break;
                case 2: {
                    long[] size = readVarint(bytes, at);
                    int start = (int) size[1];
                    int end = start + (int) size[0];
                    if (end > length || end < start) {
                        throw new java.io.IOException("Truncated Cast message");
                    }
                    if (field == 7) {
                        binary = java.util.Arrays.copyOfRange(bytes, start, end);
                    } else if (field < 7) {
                        strings[field] = new String(bytes, start, end - start, java.nio.charset.StandardCharsets.UTF_8);
                    }
                    at = end;
                    break;
                }
                case 5:
                    at += 4;
                    break;
                case 1:
                    at += 8;
                    break;
                default:
                    throw new java.io.IOException("Unreadable Cast message");
            }
        }
        return new CastMessage(strings[2] == null ? "" : strings[2], strings[3] == null ? "" : strings[3], strings[4] == null ? "" : strings[4], strings[6], binary);
    }

    private static void writeField(java.io.ByteArrayOutputStream out, int field, long value) {
        writeVarint(out, (long) field << 3);
        writeVarint(out, value);
    }

    private static void writeBytes(java.io.ByteArrayOutputStream out, int field, byte[] value) {
        writeVarint(out, ((long) field << 3) | 2);
        writeVarint(out, value.length);
        out.write(value, 0, value.length);
    }

    private static void writeVarint(java.io.ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    // The value and the index after it.
    private static long[] readVarint(byte[] bytes, int at) throws java.io.IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (at >= bytes.length) {
                throw new java.io.IOException("Truncated Cast message");
            }
            byte b = bytes[at++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return new long[]{value, at};
            }
        }
        throw new java.io.IOException("Unreadable Cast message");
    }

    public static HomeItem findItem(String id, List library, List local) {
        Pair split = HomeCatalog.splitPair(id);
        String entryId = split != null ? (String) split.getSecond() : id;
        for (List items : new List[]{library, local}) {
            for (Object item : items) {
                if (((HomeItem) item).entry.id.equals(entryId)) return (HomeItem) item;
            }
        }
        return null;
    }

    /** The 8 bytes at offset as a big-endian long. */
    public static long readLong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
