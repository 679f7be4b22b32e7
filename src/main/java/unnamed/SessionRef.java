package unnamed;

/** A place in a book as the listening log keeps it: the book (id and title), its file and the position in it. */
public final class SessionRef {
    public final String id;
    public final String title;
    public final String start;
    public final long end;

    public SessionRef(String id, String title, String start, long end) {
        this.id = id;
        this.title = title;
        this.start = start;
        this.end = end;
    }
}
