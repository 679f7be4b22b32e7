package unnamed;

/** Kotlin's string helpers (kotlin.text) under the name the decompiled code uses. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Kotlin's equals(other, ignoreCase = true): two nulls are equal. */
    public static boolean equalsIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /** Kotlin's replace(oldValue, newValue): every occurrence, literally. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
