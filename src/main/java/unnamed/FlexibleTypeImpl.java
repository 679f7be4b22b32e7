package unnamed;

/** The flexible type of a raw Java type (List for List<T>): from its erased lower bound to its upper bound. */
public final class FlexibleTypeImpl extends FlexiblePair {
    public FlexibleTypeImpl(BaseType lowerBound, BaseType upperBound) {
        super(lowerBound, upperBound);
    }

    @Override
    protected FlexiblePair copy(BaseType lower, BaseType upper) {
        return new FlexibleTypeImpl(lower, upper);
    }

    @Override
    public String toString() {
        return "raw " + super.toString();
    }
}
