/*
 * Appends byte ranges to a growable array while enabled is set, and drops writes while it is
 * clear; size counts the bytes used so far.
 */
package unnamed;

import java.util.Arrays;

public final class ExpandingBuffer {
    public static final byte[] START_CODE = new byte[]{(byte)0, (byte)0, (byte)1};

    public final void write(byte[] data, int start, int end) {
        if (this.enabled) {
            int length = end - start;
            byte[] current = this.buffer;
            int capacity = current.length;
            int required = this.size + length;
            // Growth doubles the required size rather than the old capacity: size 10 plus 6 new
            // bytes into a capacity of 12 reallocates to 32. buffer must be non-null before the
            // first enabled write.
            if (capacity < required) {
                this.buffer = Arrays.copyOf(current, required * 2);
            }

            System.arraycopy(data, start, this.buffer, this.size, length);
            this.size += length;
        }
    }
    public byte[] buffer;
    public int padding;
    public boolean enabled;
    public int size;
}
