package unnamed;

/** A node of the car's browse tree: a row, a list or a book. */
public final class CatalogItem {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String artwork;
    public final boolean browsable;
    public final boolean playable;

    public CatalogItem(String id, String title, String subtitle, String artwork, boolean browsable, boolean playable) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.artwork = artwork;
        this.browsable = browsable;
        this.playable = playable;
    }
}
