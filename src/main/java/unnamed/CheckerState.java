package unnamed;

/** The settings of one type check: whether error types pass as equal to any type, and the module's view of types. */
public final class CheckerState {
    public final boolean errorTypesEqualToAnything;
    public final TypeRefinementContext refiner;

    public CheckerState(boolean errorTypesEqualToAnything, TypeRefinementContext refiner) {
        this.errorTypesEqualToAnything = errorTypesEqualToAnything;
        this.refiner = refiner;
    }

    /** The type as the module sees it, unwrapped. */
    BaseType prepare(TypeRef type) {
        return refiner.refineType(type).unwrap();
    }
}
