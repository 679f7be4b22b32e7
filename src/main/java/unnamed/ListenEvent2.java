package unnamed;

/**
 * A playback record of the listening log (kind "progress" and the other playback kinds): where in
 * which file the book was at a time, and optionally where the listening started.
 */
public final class ListenEvent2 extends LogEntry {
    public final String kind;
    public final String bookId;
    public final long at;
    public final String fileLocation;
    public final long filePositionMs;
    public final String startLocation;
    public final Long startPositionMs;

    public ListenEvent2(long seq, String kind, String bookId, long at, String fileLocation, long filePositionMs,
            String startLocation, Long startPositionMs) {
        super(seq);
        this.kind = kind;
        this.bookId = bookId;
        this.at = at;
        this.fileLocation = fileLocation;
        this.filePositionMs = filePositionMs;
        this.startLocation = startLocation;
        this.startPositionMs = startPositionMs;
    }
}
