package unnamed;

/** The listening log's session in progress: the book, where it started, where it is now, and the time already reported. */
public final class ListeningSession {
    public final String bookId;
    public final String startLocation;
    public final long startPositionMs;
    public final String lastLocation;
    public final long lastPositionMs;
    public final long lastAt;
    public final long reportedElapsedMs;

    public ListeningSession(String bookId, String startLocation, long startPositionMs, String lastLocation,
            long lastPositionMs, long lastAt, long reportedElapsedMs) {
        this.bookId = bookId;
        this.startLocation = startLocation;
        this.startPositionMs = startPositionMs;
        this.lastLocation = lastLocation;
        this.lastPositionMs = lastPositionMs;
        this.lastAt = lastAt;
        this.reportedElapsedMs = reportedElapsedMs;
    }
}
