package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's intrinsics (kotlin.jvm.internal.Intrinsics) under the name the decompiled code uses. */
public final class Strings {
    private Strings() {
    }

    /** Null-safe equality: both null, or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Compares a char with a code point value: negative, zero or positive. */
    public static int compareChars(char c, int other) {
        return Intrinsics.compare(c, other);
    }

    /** Compares two longs: negative, zero or positive. */
    public static int compareLongs(long a, long b) {
        return Intrinsics.compare(a, b);
    }
}
