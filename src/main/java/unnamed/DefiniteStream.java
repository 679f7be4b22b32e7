/*
 * Counts remaining down as bytes are read through and reports end of stream once it reaches zero.
 * If the underlying stream ends first, it throws EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** The contents of an ASN.1 object of definite length: at most remaining more bytes of the stream under it. */
public final class DefiniteStream extends InputStream {
    public final InputStream in;
    public int remaining;

    public DefiniteStream(InputStream in, int length) {
        this.in = in;
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        // A remaining count of zero or below means the object's content is used up.
        if (remaining < 1) {
            return -1;
        }
        int b = in.read();
        if (b < 0) {
            throw new EOFException("DEF length " + remaining + " object truncated");
        }
        remaining--;
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining < 1) {
            return -1;
        }
        // Capping each request at remaining leaves the next object's bytes unread in the
        // underlying stream.
        int n = in.read(buffer, offset, Math.min(length, remaining));
        if (n < 0) {
            throw new EOFException("DEF length " + remaining + " object truncated");
        }
        remaining -= n;
        return n;
    }

    /** The bytes that remain, read in full. */
    public byte[] toByteArray() throws IOException {
        byte[] bytes = new byte[Math.max(remaining, 0)];
        int done = 0;
        while (done < bytes.length) {
            // While bytes remain, read either returns at least one byte or throws, so the loop
            // stops exactly at the array's length.
            done += read(bytes, done, bytes.length - done);
        }
        return bytes;
    }
}
