package unnamed;

/** The star projection (*) in place of a type parameter. */
public final class StarProjection implements TypeProjection {
    public final TypeParameterDecl typeParameter;

    public StarProjection(TypeParameterDecl typeParameter) {
        this.typeParameter = typeParameter;
    }
}
