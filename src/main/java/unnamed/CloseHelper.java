package unnamed;

import kotlin.ranges.RangesKt;

/** Kotlin's range helpers (kotlin.ranges) under the name the decompiled code uses. */
public final class CloseHelper {
    private CloseHelper() {
    }

    /** The value held within [min, max]. */
    public static long clampLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
