package unnamed;

/** What the car shows of a book in the car library: its id, title, subtitle and artwork (a path or URL). */
public final class MediaEntry {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String artwork;

    public MediaEntry(String id, String title, String subtitle, String artwork) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.artwork = artwork;
    }
}
