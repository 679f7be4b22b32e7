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
}
