package unnamed;

/** A "listen" record of the listening log: milliseconds listened to a book on a day. */
public final class ListenEvent extends LogEntry {
    public final String bookId;
    public final String title;
    public final String day;
    public final long ms;

    public ListenEvent(long seq, long ms, String bookId, String title, String day) {
        super(seq);
        this.bookId = bookId;
        this.title = title;
        this.day = day;
        this.ms = ms;
    }
}
