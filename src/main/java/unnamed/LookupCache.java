package unnamed;

import java.util.Objects;
import java.util.function.BiPredicate;

/** Kotlin's overriding rules as a type checker holds them: they tell type constructors equal through the given equality. */
public final class LookupCache {
    /** Two type constructors are equal when they are equal objects. */
    public static final BiPredicate<TypeConstructorKey, TypeConstructorKey> DEFAULT = Objects::equals;

    public final BiPredicate<TypeConstructorKey, TypeConstructorKey> constructorEquality;

    public LookupCache(BiPredicate<TypeConstructorKey, TypeConstructorKey> constructorEquality) {
        this.constructorEquality = constructorEquality;
    }
}
