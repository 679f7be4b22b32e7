/*
 * InputStream over a RandomAccessSource that reads from a movable position, starting at the offset
 * given to the constructor; reads and skips are clamped to the source's size and advance that
 * position.
 */
package unnamed;

import java.io.InputStream;

public final class ByteSourceInputStream extends InputStream {
    public final RandomAccessSource source;
    public long position;

    public ByteSourceInputStream(RandomAccessSource randomAccessSource, long j) {
        super();
        randomAccessSource.getClass();
        this.source = randomAccessSource;
        this.position = j;
    }

    @Override
    public final int available() {
        // Bytes left, floored at zero and capped at Integer.MAX_VALUE.
        return (int) Math.min(2147483647L, Math.max(0L, this.source.size() - this.position));
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        bArr.getClass();
        if (i2 == 0) {
            return 0;
        }
        if (this.position >= this.source.size()) {
            return -1;
        }
        RandomAccessSource randomAccessSource = this.source;
        // The length is cut to what remains: with size 10 and position 8, a request for 5 asks
        // readAt for 2. The position advances only on a positive count.
        int e = randomAccessSource.readAt(this.position, bArr, i, (int) Math.min(i2, randomAccessSource.size() - this.position));
        if (e > 0) {
            this.position += e;
        }
        return e;
    }

    @Override
    public final long skip(long j) {
        // A negative count skips nothing, and a skip never moves past the end.
        long min = Math.min(Math.max(0L, j), Math.max(0L, this.source.size() - this.position));
        this.position += min;
        return min;
    }

    @Override
    public final int read() {
        byte[] bArr = new byte[1];
        if (read(bArr, 0, 1) <= 0) {
            return -1;
        }
        // The mask yields 0 to 255, so a data byte is never confused with the -1 end-of-stream
        // value.
        return bArr[0] & 255;
    }
}
