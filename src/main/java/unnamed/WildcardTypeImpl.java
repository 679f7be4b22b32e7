/*
 * Represents a reflective wildcard type with at most one upper and one lower bound, where a
 * missing upper bound reads as Object. Equality and hashing go through the bound arrays, so equals
 * accepts any WildcardType implementation.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/** A wildcard type with an optional upper and an optional lower bound. */
public final class WildcardTypeImpl implements WildcardType, Type {
    /** The unbounded wildcard {@code ?}. */
    public static final WildcardTypeImpl UNBOUNDED = new WildcardTypeImpl(null, null);

    public final Type upperBound;
    public final Type lowerBound;

    public WildcardTypeImpl(Type upperBound, Type lowerBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public boolean equals(Object other) {
        if (other instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) other;
            return Arrays.equals(getUpperBounds(), wildcard.getUpperBounds()) &&
                    Arrays.equals(getLowerBounds(), wildcard.getLowerBounds());
        }
        return false;
    }

    public Type[] getLowerBounds() {
        return lowerBound == null ? new Type[0] : new Type[]{lowerBound};
    }

    public String getTypeName() {
        // A lower bound takes precedence in the name even if an upper bound is also set.
        if (lowerBound != null) {
            return "? super " + StringHelpers.typeName(lowerBound);
        }
        // An upper bound of Object prints as a bare ?, so new WildcardTypeImpl(Object.class, null)
        // both prints like and equals UNBOUNDED.
        if (upperBound != null && !Assertions.areEqual(upperBound, Object.class)) {
            return "? extends " + StringHelpers.typeName(upperBound);
        }
        return "?";
    }

    public Type[] getUpperBounds() {
        Type upperBound = this.upperBound;
        return new Type[]{upperBound != null ? upperBound : Object.class};
    }

    public int hashCode() {
        // Built from the same arrays equals compares.
        return Arrays.hashCode(getUpperBounds()) ^ Arrays.hashCode(getLowerBounds());
    }

    public String toString() {
        return getTypeName();
    }
}
