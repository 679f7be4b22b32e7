package unnamed;

/** An MP4 box found in a file: its payload start (after the header), its type and its end. */
public final class Mp4Box {
    public final long start;
    public final String type;
    public final long end;

    public Mp4Box(long start, String type, long end) {
        this.start = start;
        this.type = type;
        this.end = end;
    }
}
