package unnamed;

import java.util.List;

import kotlin.Pair;

/** Looks up the book of a search hit's id ("<row>/<entryId>" or the entry id) in the library, then in the local books. */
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
}
