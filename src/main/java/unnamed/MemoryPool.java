package unnamed;

import java.util.ArrayDeque;

/** Fresco's byte array pool: arrays come in bucket sizes and are reused once released. */
public final class MemoryPool {
    public final int[] bucketSizes;
    private final ArrayDeque<byte[]>[] free;

    @SuppressWarnings("unchecked")
    public MemoryPool(int[] bucketSizes) {
        this.bucketSizes = bucketSizes;
        this.free = new ArrayDeque[bucketSizes.length];
        for (int i = 0; i < bucketSizes.length; i++) {
            free[i] = new ArrayDeque<>();
        }
    }

    /** An array of at least size bytes: a released one of the smallest fitting bucket, else a new one. */
    public synchronized byte[] get(int size) {
        for (int i = 0; i < bucketSizes.length; i++) {
            if (bucketSizes[i] >= size) {
                byte[] array = free[i].poll();
                return array != null ? array : new byte[bucketSizes[i]];
            }
        }
        return new byte[size];
    }

    /** Keeps an array of a bucket's size for reuse; others are left to the collector. */
    public synchronized void release(byte[] array) {
        for (int i = 0; i < bucketSizes.length; i++) {
            if (bucketSizes[i] == array.length) {
                free[i].push(array);
                return;
            }
        }
    }
}
