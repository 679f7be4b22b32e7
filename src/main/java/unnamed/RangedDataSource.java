// A MediaDataSource of known size whose bytes are read on demand by position and length (an HTTP range request or an SMB/SFTP read).
package unnamed;

import android.media.MediaDataSource;

import kotlin.jvm.functions.Function2;

public final class RangedDataSource extends MediaDataSource {
    public final long size;
    public final Function2<Long, Integer, byte[]> reader;

    public RangedDataSource(long size, Function2<Long, Integer, byte[]> reader) {
        this.size = size;
        this.reader = reader;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) {
        if (position >= size) {
            return -1;
        }
        byte[] bytes = reader.invoke(position, (int) Math.min(length, size - position));
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
        return bytes.length;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void close() {
    }
}
