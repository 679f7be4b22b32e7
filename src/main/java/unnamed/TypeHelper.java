package unnamed;

import io.github.expo.modules.v2.types.TypeDescriptor;

/** The type descriptors of record fields: the common ones, and one for any class. */
public final class TypeHelper {
    public static final TypeDescriptor STRING = of(String.class, false, null);
    public static final TypeDescriptor NULLABLE_STRING = of(String.class, true, null);
    public static final TypeDescriptor BOOLEAN = of(Boolean.class, false, null);
    public static final TypeDescriptor NULLABLE_BOOLEAN = of(Boolean.class, true, null);
    public static final TypeDescriptor INT = of(Integer.class, false, null);

    private TypeHelper() {
    }

    /** The type [type], nullable or not, with its type arguments (null for none). */
    public static TypeDescriptor of(Class<?> type, boolean nullable, TypeDescriptor[] typeArguments) {
        return new TypeDescriptor(type, nullable, typeArguments);
    }
}
