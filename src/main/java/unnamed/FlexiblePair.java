/*
 * Queries on a flexible type (constructor, arguments, scope, nullability, attributes) answer from
 * the lower bound alone. Transformations apply to both bounds and rebuild through copy, so a
 * subclass that overrides copy keeps its own kind.
 */
package unnamed;

import java.util.List;

/** A Kotlin flexible type (a Java type seen from Kotlin): any type from lowerBound to upperBound; it answers as its lower bound. */
public class FlexiblePair extends BaseType {
    public final BaseType lowerBound;
    public final BaseType upperBound;

    public FlexiblePair(BaseType lowerBound, BaseType upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /** A flexible type of the same kind between other bounds. */
    protected FlexiblePair copy(BaseType lower, BaseType upper) {
        return new FlexiblePair(lower, upper);
    }

    @Override
    public TypeConstructorKey getConstructor() {
        return lowerBound.getConstructor();
    }

    @Override
    public List getArguments() {
        return lowerBound.getArguments();
    }

    @Override
    public MemberScope getMemberScope() {
        return lowerBound.getMemberScope();
    }

    @Override
    public boolean isMarkedNullable() {
        // Only the lower bound is asked, so (String..String?) reports not marked nullable.
        return lowerBound.isMarkedNullable();
    }

    @Override
    public TypeAttributes getAttributes() {
        return lowerBound.getAttributes();
    }

    @Override
    public TypeRef refine(TypeRefinementContext refinement) {
        // Each bound is refined separately and unwrapped back to a BaseType, since copy takes
        // BaseTypes.
        return copy(lowerBound.refine(refinement).unwrap(), upperBound.refine(refinement).unwrap());
    }

    @Override
    public BaseType replaceAttributes(TypeAttributes attributes) {
        return copy(lowerBound.replaceAttributes(attributes), upperBound.replaceAttributes(attributes));
    }

    @Override
    public BaseType makeNullableAsSpecified(boolean markedNullable) {
        // Both bounds get the same nullability; made nullable, (String..String?) becomes
        // (String?..String?).
        return copy(lowerBound.makeNullableAsSpecified(markedNullable), upperBound.makeNullableAsSpecified(markedNullable));
    }

    @Override
    public String toString() {
        // Printed in the usual flexible-type notation, (lower..upper).
        return "(" + lowerBound + ".." + upperBound + ")";
    }
}
