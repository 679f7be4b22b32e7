package unnamed;

/** A type parameter of a Kotlin class or function. */
public interface TypeParameterDecl extends Declaration, TypeParameterRef {
    /** The position of the parameter in its declaration's parameter list. */
    int getIndex();

    /** The constructor of the type the parameter stands for. */
    TypeConstructorKey getTypeConstructor();

    /** The parameter's upper bounds, as TypeRefs; Any? when it declares none. */
    java.util.List getUpperBounds();
}
