package unnamed;

/** The star projection (*) in place of a type parameter. */
public final class StarProjection implements TypeProjection {
    public final TypeParameterDecl typeParameter;

    public StarProjection(TypeParameterDecl typeParameter) {
        this.typeParameter = typeParameter;
    }

    /** A star stands for the parameter's first upper bound (Any? when it declares none). */
    @Override
    public TypeRef getType() {
        return (TypeRef) typeParameter.getUpperBounds().get(0);
    }
}
