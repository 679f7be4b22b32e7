package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A flow collector's coroutine context, which each emission's context is checked against (kotlinx.coroutines' SafeCollector). */
public final class ContextMap {
    public final CoroutineContext elements;

    public ContextMap(CoroutineContext elements) {
        this.elements = elements;
    }
}
