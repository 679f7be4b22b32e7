package unnamed;

import java.util.List;

/** A Kotlin type as reflection models it. */
public abstract class TypeRef implements KotlinTypeRef {
    /** The class or type parameter the type is made from, without arguments. */
    public abstract TypeConstructorKey getConstructor();

    /** The type arguments, as TypeProjections. */
    public abstract List getArguments();

    /** The members reachable through a value of the type. */
    public abstract MemberScope getMemberScope();

    /** Whether the type is marked nullable (T?). */
    public abstract boolean isMarkedNullable();

    /** The type as seen from the module the refinement context stands for. */
    public abstract TypeRef refine(TypeRefinementContext refinement);

    /** The type with any lazy wrapping removed. */
    public abstract BaseType unwrap();

    public abstract TypeAttributes getAttributes();

    /** The type's annotations, held by its attributes. */
    public Annotations getAnnotations() {
        return getAttributes().getAnnotations();
    }

    /** The attributes (nullability among them), under the name type substitution reads them by. */
    public TypeAttributes getNullability() {
        return getAttributes();
    }
}
