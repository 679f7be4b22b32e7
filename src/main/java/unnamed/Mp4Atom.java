package unnamed;

/** An MP4 atom that AudioMetadataParser found: where its body starts, its type, and where it ends. */
public final class Mp4Atom {
    public final long start;
    public final String type;
    public final long end;

    public Mp4Atom(long start, String type, long end) {
        this.start = start;
        this.type = type;
        this.end = end;
    }
}
