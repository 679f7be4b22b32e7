/*
 * Function whose return type is whatever its TypedSource reports; the scope is only null-checked.
 */
package unnamed;

public final class ReturnTypeFunction extends BaseFunction {
    public ReturnTypeFunction(TypedSource source) {
        super(source);
        source.getClass();
    }

    @Override
    public final TypeRef getReturnType(TypeScope scope) {
        scope.getClass();
        return ((TypedSource) this.source).getType();
    }

    public ReturnTypeFunction(Object source) {
        super(source);
    }
}
