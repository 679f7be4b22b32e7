package unnamed;

/** A chapter of an audiobook file: its title and its start in milliseconds. */
public final class Chapter {
    public final String title;
    public final long startMs;

    public Chapter(String title, long startMs) {
        this.title = title;
        this.startMs = startMs;
    }
}
