package unnamed;

/** An add-on catalog's item as the search shows it: its "addon:<addonId>/<itemId>" id, texts, kind, whether it plays here, and its artwork URL. */
public final class AddonItem {
    public final String id;
    public final String title;
    public final String subtitle;
    public final ContentKind kind;
    public final boolean playable;
    public final String description;
    public final String artwork;

    public AddonItem(String id, String title, String subtitle, ContentKind kind, boolean playable, String description, String artwork) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.kind = kind;
        this.playable = playable;
        this.description = description;
        this.artwork = artwork;
    }
}
