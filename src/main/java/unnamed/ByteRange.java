// One byte range of content, both ends inclusive.
package unnamed;

public final class ByteRange extends RangeRequest {
    public final long start;
    public final long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        // Two ranges are equal only when both start and end match.
        return other instanceof ByteRange && ((ByteRange) other).start == start && ((ByteRange) other).end == end;
    }

    @Override
    public int hashCode() {
        // Combines both ends, so equal ranges hash alike; the range 0 to 99 hashes to 0 * 31 + 99
        // = 99.
        return Long.hashCode(start) * 31 + Long.hashCode(end);
    }
}
