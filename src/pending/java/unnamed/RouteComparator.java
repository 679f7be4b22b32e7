package unnamed;

public final class RouteComparator implements EquivalenceChecker {
    public final TypeConfiguration configuration;
    public final LookupCache lookupCache;

    public RouteComparator() {
        TypeConfiguration defaultConfiguration = TypeConfiguration.DEFAULT;
        this.configuration = defaultConfiguration;
        this.lookupCache = new LookupCache(LookupCache.DEFAULT);
    }

    public final boolean isEquivalent(TypeNode first, TypeNode second) {
        first.getClass();
        second.getClass();
        // Non-strict check: the first createState flag is false, in contrast to
        // isEquivalentStrict.
        return TypeComparison.checkRelated(TypeCheckers.createState(false, null, this.configuration, 6), first.unwrap(), second.unwrap());
    }

    public final boolean isEquivalentStrict(TypeNode first, TypeNode second) {
        first.getClass();
        second.getClass();
        CheckerState state = TypeCheckers.createState(true, null, this.configuration, 6);
        BaseType firstType = first.unwrap();
        BaseType secondType = second.unwrap();
        // Identical unwrapped types return true at once without running checkEqual.
        return firstType != secondType ? TypeComparison.checkEqual(state, firstType, secondType) : true;
    }
}
