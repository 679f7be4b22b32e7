package unnamed;

/** Where a scope lookup comes from, for lookup tracking. */
public enum ScopeKind {
    /** A lookup that is not tracked. */
    FOR_NON_TRACKED_SCOPE,
    /** A lookup of a built-in class. */
    FROM_BUILTINS
}
