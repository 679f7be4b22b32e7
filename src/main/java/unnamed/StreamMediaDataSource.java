/*
 * Serves MediaDataSource reads from a SeekableStream and tracks the stream offset in position, so
 * sequential reads need no seek. A position of -1 marks the offset as unknown after an error or
 * end of stream. getSize reports -1 because no length is known.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public long position;
    public final SeekableStream stream;

    public StreamMediaDataSource(SeekableStream seekableStream) {
        this.stream = seekableStream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return -1;
    }

    @Override
    public final int readAt(long j, byte[] bArr, int i, int i2) {
        SeekableStream seekableStream = this.stream;
        InputStream inputStream = seekableStream.input;
        if (i2 == 0) {
            return 0;
        }
        try {
            if (j < 0) {
                return -1;
            }
            long j2 = this.position;
            if (j2 != j) {
                // A differing offset is sought only when position is unknown or the offset is
                // below position plus available(). With position 100 and 50 bytes available, an
                // offset of 120 seeks, while 200 returns -1.
                if (j2 < 0 || j < j2 + ((long) inputStream.available())) {
                    seekableStream.seek(j);
                    this.position = j;
                } else {
                    return -1;
                }
            }
            if (i2 > inputStream.available()) {
                i2 = inputStream.available();
            }
            int read = seekableStream.read(bArr, i, i2);
            if (read < 0) {
                this.position = -1;
                return -1;
            }
            this.position += (long) read;
            return read;
        } catch (IOException unused) {
            this.position = -1;
            return -1;
        }
    }
}
