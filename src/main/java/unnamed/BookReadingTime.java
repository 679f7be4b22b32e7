package unnamed;

/** The reading time of a book: the listening session it belongs to. */
public final class BookReadingTime {
    public final String sessionId;

    public BookReadingTime(String sessionId) {
        this.sessionId = sessionId;
    }
}
