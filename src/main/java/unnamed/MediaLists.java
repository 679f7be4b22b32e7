package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The search's lists of hits: merging the local and add-on hits, and whether the local ones settle it. */
public final class MediaLists {
    private MediaLists() {
    }

    /** Both lists, best score first; on equal scores local hits stay ahead of add-on ones. */
    public static ArrayList merge(List local, List album) {
        ArrayList<SearchHit> merged = new ArrayList<>(local);
        merged.addAll(album);
        merged.sort((a, b) -> Double.compare(b.score, a.score));
        return merged;
    }

    /** Local hits win outright when the first matches a whole title. */
    public static boolean isPreferred(List local) {
        return !local.isEmpty() && ((SearchHit) local.get(0)).score >= 1.0;
    }
}
