/*
 * Compares two type references for equivalence by unwrapping each and delegating to TypeComparison
 * with the default refinement context.
 */
package unnamed;

public final class RouteComparator implements EquivalenceChecker {
    public final TypeRefinementContext configuration;
    public final LookupCache lookupCache;

    public RouteComparator() {
        TypeRefinementContext defaultConfiguration = TypeRefinementContext.DEFAULT;
        this.configuration = defaultConfiguration;
        this.lookupCache = new LookupCache(LookupCache.DEFAULT);
    }

    public final boolean isEquivalent(TypeRef first, TypeRef second) {
        first.getClass();
        second.getClass();
        // Non-strict check: error types are not taken as equal to anything, in contrast to
        // isEquivalentStrict.
        return TypeComparison.checkRelated(new CheckerState(false, this.configuration), first.unwrap(), second.unwrap());
    }

    public final boolean isEquivalentStrict(TypeRef first, TypeRef second) {
        first.getClass();
        second.getClass();
        // The strict check builds its state with true. Two references that unwrap to the very same
        // object count as equal without calling checkEqual.
        CheckerState state = new CheckerState(true, this.configuration);
        BaseType firstType = first.unwrap();
        BaseType secondType = second.unwrap();
        return firstType != secondType ? TypeComparison.checkEqual(state, firstType, secondType) : true;
    }
}
