package unnamed;

/**
 * Scope that only exposes the context given at construction, and toString prints that context.
 */
public final class ContextScope implements gp0 {
    public final yo0 coroutineContext;

    public ContextScope(yo0 context) {
        this.coroutineContext = context;
    }

    @Override // unnamed.gp0
    public final yo0 d() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
