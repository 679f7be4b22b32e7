package unnamed;

/** One item that an add-on catalog's search answered: the add-on, the item's id there, its title, subtitle, details and poster. */
public final class AddonInfo {
    public final String addonId;
    public final String itemId;
    public final String title;
    public final String subtitle;
    public final String details;
    public final String extra;

    public AddonInfo(String addonId, String itemId, String title, String subtitle, String details, String extra) {
        this.addonId = addonId;
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
        this.extra = extra;
    }
}
