package unnamed;

/** A search result: the browse item found and how well it matched (1 for the whole title). */
public final class SearchHit {
    public final CatalogItem item;
    public final double score;

    public SearchHit(CatalogItem item, double score) {
        this.item = item;
        this.score = score;
    }
}
