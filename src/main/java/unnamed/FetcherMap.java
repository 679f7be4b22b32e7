// Fresco's ImmutableMap of the dynamic buffered disk caches: a read-only map by name, in the order given.
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FetcherMap extends AbstractMap<Object, Fetcher> {
    private final Map<Object, Fetcher> fetchers;

    public FetcherMap(Map<Object, Fetcher> fetchers) {
        this.fetchers = Collections.unmodifiableMap(new LinkedHashMap<>(fetchers));
    }

    @Override
    public Set<Entry<Object, Fetcher>> entrySet() {
        return fetchers.entrySet();
    }
}
