package unnamed;

/** Gives the scopes of a Kotlin class, looked up for the given kind of lookup. */
public interface ScopeFactory {
    /** The scope of the class's instance members. */
    MemberScope memberScope(ClassDescriptor descriptor, ScopeKind kind);

    /** The scope of the class's static members. */
    MemberScope staticScope(ClassDescriptor descriptor, ScopeKind kind);
}
