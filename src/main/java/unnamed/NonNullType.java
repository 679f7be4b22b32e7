package unnamed;

import java.util.List;

/** A definitely non-null type (T & Any): the original type with null taken out. */
public final class NonNullType extends SimpleTypeBase {
    /** The original is a simple type: the lower bound of a flexible one made not-null. */
    public final SimpleTypeBase original;
    public final boolean useCorrectedNullability;

    public NonNullType(BaseType original, boolean useCorrectedNullability) {
        this.original = (SimpleTypeBase) original;
        this.useCorrectedNullability = useCorrectedNullability;
    }

    @Override
    public TypeConstructorKey getConstructor() {
        return original.getConstructor();
    }

    @Override
    public List getArguments() {
        return original.getArguments();
    }

    @Override
    public MemberScope getMemberScope() {
        return original.getMemberScope();
    }

    @Override
    public boolean isMarkedNullable() {
        return false;
    }

    @Override
    public TypeAttributes getAttributes() {
        return original.getAttributes();
    }

    @Override
    public TypeRef refine(TypeRefinementContext refinement) {
        return new NonNullType(original.refine(refinement).unwrap(), useCorrectedNullability);
    }

    @Override
    public BaseType replaceAttributes(TypeAttributes attributes) {
        return new NonNullType(original.replaceAttributes(attributes), useCorrectedNullability);
    }

    /** Made nullable, it is the original made nullable; made non-null, it stays as it is. */
    @Override
    public BaseType makeNullableAsSpecified(boolean markedNullable) {
        return markedNullable ? original.makeNullableAsSpecified(true) : this;
    }

    @Override
    public String toString() {
        return original + " & Any";
    }
}
