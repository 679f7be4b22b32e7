package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The add-on catalogs' items as search hits for SearchResultCallback. */
public final class ResultMerger {
    private ResultMerger() {
    }

    /**
     * Each item scored by the query's rule, or 0 where the add-on matched it on what the rule does
     * not see; best first, the add-ons' order kept on equal scores.
     */
    public static ArrayList merge(SearchQuery query, List items) {
        ArrayList<SearchHit> hits = new ArrayList<>();
        for (AddonItem item : (List<AddonItem>) items) {
            Double score = query.score(item.title, item.subtitle);
            hits.add(new SearchHit(new CatalogItem(item.id, item.title, item.subtitle, item.artwork, false, item.playable), score != null ? score : 0.0));
        }
        hits.sort((a, b) -> Double.compare(b.score, a.score));
        return hits;
    }
}
