package unnamed;

/** The scope a module function is called in; the function that takes it only needs it to be given. */
public final class ScopeArgument {
}
