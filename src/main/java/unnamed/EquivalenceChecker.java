package unnamed;

/** Kotlin's type checker: whether one type is a subtype of another, and whether two types are equal. */
public interface EquivalenceChecker {
    boolean isEquivalent(TypeRef first, TypeRef second);

    boolean isEquivalentStrict(TypeRef first, TypeRef second);
}
