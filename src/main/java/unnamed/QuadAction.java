package unnamed;

/** A Kotlin function of four arguments, as {@link BoundedQueue}; it declares no members of its own. */
public interface QuadAction extends kotlin.Function {
}
