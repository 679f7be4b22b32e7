package unnamed;

/** Kotlin's dynamic type: flexible from Nothing to Any?, so any value fits it and it fits anywhere. */
public final class DynamicType extends FlexiblePair {
    public DynamicType(BaseType nothing, BaseType nullableAny) {
        super(nothing, nullableAny);
    }

    @Override
    protected FlexiblePair copy(BaseType lower, BaseType upper) {
        return new DynamicType(lower, upper);
    }

    @Override
    public String toString() {
        return "dynamic";
    }
}
