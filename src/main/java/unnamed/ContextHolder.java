package unnamed;

/**
 * Holds a context object with a type and a handle. kind records the constructor used: 1 for
 * ProgressInfo, 0 for a Declaration.
 */
public final class ContextHolder extends ReceiverValue implements HandleSource {
    public final Object context;
    public final ClassDescriptor handle;
    public final int kind;

    public ContextHolder(ProgressInfo progressInfo, TypeRef type, ClassDescriptor handle) {
        super(type);
        this.kind = 1;
        this.context = progressInfo;
        this.handle = handle;
    }

    public final ClassDescriptor getHandle() {
        switch (this.kind) {
            case 0:
                return this.handle;
            default:
                return this.handle;
        }
    }

    @Override
    public final String toString() {
        // Only kind 0 puts the type into the text.
        switch (this.kind) {
            case 0:
                return getType() + ": Ctx { " + this.context + " }";
            default:
                return "Cxt { " + this.context + " }";
        }
    }

    public ContextHolder(Declaration contextValue, TypeRef type, ClassDescriptor handle) {
        super(type);
        this.kind = 0;
        this.context = contextValue;
        this.handle = handle;
    }

    // Fresco's disk-caches store factory (kind 2, read by ProviderFactory): the pool factory, the
    // disk executors and the image cache stats tracker; it has no type, context or handle.
    public Config config;
    public StorageExecutors pools;
    public Object options;

    public ContextHolder(Config config, StorageExecutors pools, Object statsTracker) {
        super(null);
        this.kind = 2;
        this.context = null;
        this.handle = null;
        this.config = config;
        this.pools = pools;
        this.options = statsTracker;
    }
}
