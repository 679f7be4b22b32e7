/*
 * Bundles the entry sources for one key and sequence number so that a single close releases them
 * all.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public final class CloseableEntryList implements Closeable {
    public final ArrayList entries;
    public final long key;
    public final EntryCache owner;
    public final String sequenceNumber;

    public CloseableEntryList(EntryCache owner, String sequenceNumber, long key, ArrayList entries, long[] lengths) {
        sequenceNumber.getClass();
        lengths.getClass();
        this.owner = owner;
        this.sequenceNumber = sequenceNumber;
        this.key = key;
        this.entries = entries;
    }

    @Override
    public final void close() {
        // Closing walks the list in order and calls closeQuietly on each source; an empty list
        // does nothing.
        for (EntrySource source : (ArrayList<EntrySource>) this.entries) {
            SensitiveHeaders.closeQuietly(source);
        }
    }
}
