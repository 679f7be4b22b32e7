package unnamed;

/** Argument checks (media3's Assertions) under the name the decompiled code uses. */
public final class Checks {

    private Checks() {
    }

    /** Throws IllegalArgumentException when the argument is not valid. */
    public static void checkArgument(boolean valid) {
        Strings.checkArgument(valid);
    }

    /** Throws IllegalStateException when the state is not as expected. */
    public static void checkState(boolean state) {
        Strings.check(state);
    }

    /** A when over an enum matched no branch: throws Kotlin's NoWhenBranchMatchedException. */
    public static void unreachable() {
        ErrorReporter.reportUnreachable();
    }

    /** Throws UninitializedPropertyAccessException for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Strings.throwUninitialized(propertyName);
    }

    /** A required value was missing (Kotlin's checkNotNull): throws IllegalStateException with the message. */
    public static void fail(String message) {
        Logger3.illegalState(message);
    }
}
