// A bucket of a BucketLruMap: the values of one key (a bitmap size), linked in the map's recency list.
package unnamed;

import java.util.LinkedList;

public class Bucket {
    public final int key;
    public final LinkedList<Object> values = new LinkedList<>();
    public Bucket previous;
    public Bucket next;

    public Bucket(int key) {
        this.key = key;
    }
}
