package unnamed;

/** An add-on catalog that the car library names for searches (AddonHelper.parseAddons reads them): base URL, type, id, add-on and protocol. */
public final class SearchCatalog {
    public final int protocol;
    public final String base;
    public final String type;
    public final String id;
    public final String addon;

    public SearchCatalog(int protocol, String base, String type, String id, String addon) {
        this.protocol = protocol;
        this.base = base;
        this.type = type;
        this.id = id;
        this.addon = addon;
    }
}
