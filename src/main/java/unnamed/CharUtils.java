package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's text helpers (kotlin.text) under the name the decompiled code uses. */
public final class CharUtils {
    private CharUtils() {
    }

    /** The string left-padded with '0' to the length, e.g. (9, "5") gives "000000005". */
    public static String padStart(int length, String value) {
        return StringsKt.padStart(value, length, '0');
    }
}
