package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Argument and state checks (media3's Assertions) and Kotlin's intrinsics
 * (kotlin.jvm.internal.Intrinsics) under the name the decompiled code uses.
 */
public final class Strings {

    private Strings() {
    }

    /** Throws IllegalStateException when the state does not hold. */
    public static void check(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    /** Throws IllegalArgumentException when the argument is not valid. */
    public static void checkArgument(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }

    /** Null-safe equality: both null, or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Throws UninitializedPropertyAccessException for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Compares a char with a code point value: negative, zero or positive. */
    public static int compareChars(char c, int other) {
        return Intrinsics.compare(c, other);
    }

    /** Compares two longs: negative, zero or positive. */
    public static int compareLongs(long a, long b) {
        return Intrinsics.compare(a, b);
    }

    /** Returns the value, throwing NullPointerException when it is null. */
    public static <T> T ensureNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** The Java class of a Kotlin class (kotlin.jvm.JvmClassMappingKt.getJavaClass). */
    public static <T> Class<T> loadClass(kotlin.reflect.KClass<T> kotlinClass) {
        return kotlin.jvm.JvmClassMappingKt.getJavaClass(kotlinClass);
    }

    // ares: class paths
    /** The path of an annotation's class, as pathOf(Class) gives it. */
    public static String pathOf(java.lang.annotation.Annotation annotation) {
        return pathOf(annotation.annotationType());
    }

    /** The path of a class: its package's names and its name inside the package, "java/util/Map.Entry". */
    public static String pathOf(Class<?> javaClass) {
        String name = javaClass.getSimpleName();
        Class<?> top = javaClass;
        for (Class<?> outer = javaClass.getDeclaringClass(); outer != null; outer = outer.getDeclaringClass()) {
            name = outer.getSimpleName() + "." + name;
            top = outer;
        }
        // Class.getPackageName is not on Android before API 33: the package is the top-level class's name up to its last dot.
        String packageName = top.getName().substring(0, Math.max(0, top.getName().lastIndexOf('.')));
        return packageName.isEmpty() ? name : packageName.replace('.', '/') + "/" + name;
    }

    /** The segments of a path: the package's names, then the class's name. */
    public static java.util.List<String> toSegments(String path) {
        return java.util.Arrays.asList(path.split("/"));
    }
}
