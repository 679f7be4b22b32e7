// Values bucketed by an int key (a bitmap pool's sizes), the buckets linked most recently used first.
package unnamed;

import android.util.SparseArray;

public class BucketLruMap {
    public final Object buckets;
    public Object head;
    public Object tail;

    public BucketLruMap(int initialCapacity) {
        buckets = new SparseArray<Bucket>(initialCapacity);
    }

    /** Takes the bucket out of the recency list, joining its neighbours. */
    public synchronized void unlink(Bucket bucket) {
        Bucket previous = bucket.previous;
        Bucket next = bucket.next;
        if (previous != null) {
            previous.next = next;
        }
        if (next != null) {
            next.previous = previous;
        }
        bucket.previous = null;
        bucket.next = null;
        if (bucket == head) {
            head = next;
        }
        if (bucket == tail) {
            tail = previous;
        }
    }
}
