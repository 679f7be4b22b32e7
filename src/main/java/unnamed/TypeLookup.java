package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The types that module values are described by, made once per class. */
public final class TypeLookup {

    private static final ConcurrentHashMap<Class<?>, Type> TYPES = new ConcurrentHashMap<>();

    private TypeLookup() {
    }

    /** A class, and the type it is an argument of (null at the top). */
    public static final class Type {
        public final Class<?> javaClass;
        public final Type owner;

        Type(Class<?> javaClass, Type owner) {
            this.javaClass = javaClass;
            this.owner = owner;
        }
    }

    public static Type find(Class<?> javaClass) {
        return TYPES.get(javaClass);
    }

    public static Type create(Class<?> javaClass, Type owner) {
        Type type = new Type(javaClass, owner);
        Type known = TYPES.putIfAbsent(javaClass, type);
        return known != null ? known : type;
    }

    /** The built-in Kotlin types of the class's module. */
    public static ModuleRef builtInsOf(ClassOwner owner) {
        return owner.getModule();
    }

    // kpb: a Kotlin metadata type table
    private java.util.List<TypeProto> types;

    /** The types of a class's or package's metadata; those from its firstNullable on are made nullable. */
    public TypeLookup(TypeTableProto table) {
        types = table.types;
        if ((table.bitField & 1) == 1) {
            for (int i = Math.max(table.firstNullable, 0); i < types.size(); i++) {
                types.get(i).nullable = true;
                types.get(i).bitField |= 1;
            }
        }
    }

    public TypeProto get(int index) {
        return types.get(index);
    }
}
