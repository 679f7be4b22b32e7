package unnamed;

/** Makes type projections. */
public final class ProjectionUtils {
    private ProjectionUtils() {
    }

    /** The star projection of the type parameter. */
    public static TypeProjection starProjection(TypeParameterDecl typeParameter) {
        return new StarProjection(typeParameter);
    }
}
