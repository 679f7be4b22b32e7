// Pairs of longs kept in two arrays, the oldest overwritten once they are full.
package unnamed;

public final class LongRingBuffer {
    public long[] keys;
    public long[] values;
    public int count;

    public LongRingBuffer(int capacity, byte flags) {
        this.keys = new long[capacity];
        this.values = new long[capacity];
    }

    public void put(long key, long value) {
        int slot = count % keys.length;
        keys[slot] = key;
        values[slot] = value;
        count++;
    }
}
