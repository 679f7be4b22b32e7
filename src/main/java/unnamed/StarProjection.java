/*
 * Stands for one type parameter's star projection: out-variant, and typed as that parameter's
 * first upper bound.
 */
package unnamed;

/** The star projection (*) in place of a type parameter. */
public final class StarProjection implements TypeProjection {
    public final TypeParameterDecl typeParameter;

    public StarProjection(TypeParameterDecl typeParameter) {
        this.typeParameter = typeParameter;
    }

    @Override
    public TypeRef getType() {
        // Only the first bound counts, even when the parameter has several.
        return (TypeRef) typeParameter.getUpperBounds().get(0);
    }

    @Override
    public ProjectionKind getProjectionKind() {
        return ProjectionKind.OUT_VARIANCE;
    }

    @Override
    public boolean isStarProjection() {
        return true;
    }
}
