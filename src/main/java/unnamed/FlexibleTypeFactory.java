package unnamed;

/** Makes the type that a serialized flexible type (its id and bounds) stands for; flexibleType joins two bounds. */
public interface FlexibleTypeFactory {
    TypeRef createFlexibleType(TypeTable table, String lowerName, BaseType lowerBound, BaseType upperBound);

    /** Equal bounds are one plain type; otherwise a flexible type between them. */
    static BaseType flexibleType(BaseType lowerBound, BaseType upperBound) {
        if (lowerBound.equals(upperBound)) {
            return lowerBound;
        }
        return new FlexiblePair(lowerBound, upperBound);
    }
}
