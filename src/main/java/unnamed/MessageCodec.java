package unnamed;

import java.util.List;

import kotlin.Pair;

/** Looks up the book of a search hit's id ("<row>/<entryId>" or the entry id) in the library, then in the local books; reads the big-endian numbers of binary messages. */
public final class MessageCodec {
    private MessageCodec() {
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
