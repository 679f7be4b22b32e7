package unnamed;

import java.io.IOException;
import java.io.InputStream;

// A virtual input stream for reading from multiple input streams sequentially
public final class SegmentedInputStream extends InputStream {
    /**
     * This supplies segments; the stream ends at a negative tag, a null object or a non-segment
     * object.
     */
    public final Asn1StreamParser reader;
    /**
     * This stays true until the first segment opens. If the first lookup finds nothing, it stays
     * true and the next read asks again.
     */
    public boolean pending = true;
    public InputStream current;

    /**
     * @param reader reader to use to get segments.
     */
    public SegmentedInputStream(Asn1StreamParser reader) { this.reader = reader; }

    @Override
    public final int read(byte[] buf, int offset, int count) throws IOException {
        // Get the current segment from the queue
        if (current == null) {
            // The first segment is only requested once
            if (pending) {
                // Read the next segment. This may be an empty stream.
                Segment segment = readSegment();
                if (segment == null) return -1;

                pending = false;

                // Use the first segment
                current = segment.openStream();
            }
            // Stream has ended
            else return -1;
        }

        // Read from the buffer until we have enough data
        int remaining = count;
        // Reading continues until count bytes are filled; a short read from one segment does not
        // end the call.
        while (true) {
            // While there is no data, advance to the next segment
            int read;
            // Each pass writes after the bytes already read: with offset 4, count 10 and remaining
            // 6, it writes at index 8. Segments returning -1, including empty ones, are skipped.
            while ((read = current.read(buf, offset + count - remaining, remaining)) < 0) {
                Segment segment = readSegment();

                // Check if this is the end of the stream
                if (segment == null) {
                    // With pending false, a null current makes every later read return -1 without
                    // asking the reader. The call returns the partial count if any bytes arrived,
                    // else -1.
                    current = null;
                    // Abort if there is no more data to read
                    return ((remaining < count) ? ((count - remaining)) : -1);
                }

                // Read from the stream. This may be an empty stream.
                current = segment.openStream();
            }

            // Update the number of bytes remaining
            remaining -= read;

            // Checks if the buffer is filled.
            if (remaining == 0)
                return count;
        }
    }

    @Override
    public final int read() throws IOException {
        // Get the current segment from the queue
        if (current == null) {
            // The first segment is only requested once
            if (pending) {
                // Read the next segment. This may be an empty stream.
                Segment segment = readSegment();
                if (segment == null) return -1;
                pending = false;
                current = segment.openStream();
            }
            else return -1;
        }

        // While there is no data, advance to the next segment
        int x;
        // Empty or finished segments are skipped until one yields a byte or none remain.
        while ((x = current.read()) < 0) {
            Segment segment = readSegment();

            // Check if this is the end of the stream
            if (segment == null) {
                current = null;
                // Abort if no more data is available
                return -1;
            }

            // Read from the stream. This may be an empty stream.
            current = segment.openStream();
        }

        return x;
    }

    /**
     * Reads the next segment.
     *
     * @return a valid segment or {@code null} if the stream has ended
     */
    public final Segment readSegment() throws IOException {
        // Read the next object. A negative tag marks the end of the stream.
        int tag = reader.input.read();
        StreamObject obj;
        if (tag < 0) {
            obj = null;
        } else {
            obj = reader.readObject(tag);
        }

        // Check if this is the end of the stream
        if (obj == null) return null;

        // Check if this is a segment
        if (obj instanceof Segment) return (Segment) obj;

        // Unknown object was encountered
        ErrorLog.report("unknown object encountered: ", obj.getClass());
        // A non-segment object ends the stream after it is reported, just like end of input.
        return null;
    }
}
