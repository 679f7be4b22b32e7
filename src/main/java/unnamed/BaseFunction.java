package unnamed;

/** A Kotlin function declaration built over the source it was read from. */
public abstract class BaseFunction {
    public final Object source;

    public BaseFunction(Object source) {
        this.source = source;
    }

    /** The type the function returns, resolved in the given scope. */
    public abstract TypeRef getReturnType(TypeScope scope);
}
