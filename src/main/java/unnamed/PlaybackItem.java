package unnamed;

/** What the service plays now: the book (or station), its title, and the speed it plays at. */
public final class PlaybackItem {
    public final String bookId;
    public final String title;
    public final float speed;

    public PlaybackItem(String bookId, String title, float speed) {
        this.bookId = bookId;
        this.title = title;
        this.speed = speed;
    }
}
