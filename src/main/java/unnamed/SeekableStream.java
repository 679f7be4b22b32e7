package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can move to any offset: it is marked at its start, and a seek goes back to
 * the mark and skips forward to the offset.
 */
public final class SeekableStream {
    public final InputStream input;

    public SeekableStream(InputStream input) {
        this.input = input.markSupported() ? input : new BufferedInputStream(input);
        this.input.mark(Integer.MAX_VALUE);
    }

    public void seek(long position) throws IOException {
        input.reset();
        long left = position;
        while (left > 0) {
            long skipped = input.skip(left);
            if (skipped <= 0) {
                throw new EOFException();
            }
            left -= skipped;
        }
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }
}
