/*
 * Holds the car library as eight collections whose references are stored as passed, not copied.
 * The no-argument constructor fills every field with an immutable empty collection.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The car library that ValtarioAudio.setCarLibrary stores: the rows, the lists, the library, the episode ids and the add-on catalogs. */
public final class HomeData {
    public final List continueListening;
    public final List onPhone;
    public final List podcasts;
    public final List upNext;
    public final List lists;
    public final List library;
    /**
     * The only field that is a Set rather than a List.
     */
    public final Set episodes;
    public final List searchCatalogs;

    public HomeData(List continueListening, List onPhone, List podcasts, List upNext, List lists, List library, Set episodes, List searchCatalogs) {
        this.continueListening = continueListening;
        this.onPhone = onPhone;
        this.podcasts = podcasts;
        this.upNext = upNext;
        this.lists = lists;
        this.library = library;
        this.episodes = episodes;
        this.searchCatalogs = searchCatalogs;
    }

    /** An empty library. */
    public HomeData() {
        // These empty collections are immutable, so adding to an empty HomeData's fields throws
        // UnsupportedOperationException.
        this(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptySet(), Collections.emptyList());
    }
}
