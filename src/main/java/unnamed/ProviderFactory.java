/*
 * A Thunk that builds Fetchers on invoke, choosing by kind. Kind 0 wraps the source holder's
 * primary provider, kind 1 its secondary provider, and any other kind yields a FetcherMap with one
 * Fetcher per named provider, keeping the map's key order. Each Fetcher gets config.get(0), the
 * lazily built copier, the shared executor (passed for both executor slots) and the context's
 * options. The lazy values are resolved only when invoke runs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ProviderFactory implements Thunk {
    public final int kind;
    public final ContextHolder context;
    public final SourceHolder source;

    public ProviderFactory(SourceHolder sourceHolder, ContextHolder contextHolder, int kind) {
        this.kind = kind;
        this.source = sourceHolder;
        this.context = contextHolder;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ContextHolder contextHolder = this.context;
        SourceHolder sourceHolder = this.source;
        switch (kind) {
            case 0:
                return new Fetcher((Provider) sourceHolder.primary.getValue(), contextHolder.config.get(0), (StreamCopier) ((kotlin.Lazy) contextHolder.config.copier).getValue(), (ExecutorService) contextHolder.pools.executor, (ExecutorService) contextHolder.pools.executor, contextHolder.options);
            case 1:
                return new Fetcher((Provider) sourceHolder.secondary.getValue(), contextHolder.config.get(0), (StreamCopier) ((kotlin.Lazy) contextHolder.config.copier).getValue(), (ExecutorService) contextHolder.pools.executor, (ExecutorService) contextHolder.pools.executor, contextHolder.options);
            default:
                Config config = contextHolder.config;
                Map map = (Map) sourceHolder.byName.getValue();
                // The capacity comes from the source map's size, so the copy does not need to grow
                // while it is filled.
                Map map2 = new LinkedHashMap<>(MathUtil.mapCapacity(map.size()));
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    map2.put(entry.getKey(), new Fetcher((Provider) entry.getValue(), config.get(0), (StreamCopier) ((kotlin.Lazy) config.copier).getValue(), (ExecutorService) contextHolder.pools.executor, (ExecutorService) contextHolder.pools.executor, contextHolder.options));
                }
                return new FetcherMap(map2);
        }
    }
}
