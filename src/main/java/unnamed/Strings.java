package unnamed;

/** Argument and state checks (media3's Assertions) under the name the decompiled code uses. */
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
}
