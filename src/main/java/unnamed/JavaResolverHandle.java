package unnamed;

/** Where lazy Java declarations are read: the resolver context they are read with. */
public final class JavaResolverHandle {
    public final ResolverContext context;

    public JavaResolverHandle(ResolverContext context) {
        this.context = context;
    }
}
