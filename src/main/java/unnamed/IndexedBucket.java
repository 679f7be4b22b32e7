/*
 * Pairs a capacity with an initially empty list; the constructor does not presize the list from
 * the capacity.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedBucket {
    public final int capacity;
    public final ArrayList items;

    public IndexedBucket(int i) {
        this.capacity = i;
        this.items = new ArrayList(0);
    }
}
