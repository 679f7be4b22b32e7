// Fresco's ImmutableMap of the dynamic buffered disk caches, by name, in the order given.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FetcherMap {
    public final Map<Object, Fetcher> byName;

    public FetcherMap(Map<Object, Fetcher> fetchers) {
        this.byName = Collections.unmodifiableMap(new LinkedHashMap<>(fetchers));
    }
}
