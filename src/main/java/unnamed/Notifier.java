package unnamed;

/** Outlined throw helpers of the decompiled code. */
public final class Notifier {

    private Notifier() {
    }

    /**
     * Always throws. Reached where a restored value would be cast to a type of which no instance
     * is ever made, so the cast can only fail.
     */
    public static void fail() {
        throw new ClassCastException();
    }

    /** Reports a message that carried an object where none was expected; the caller goes on. */
    public static void warnUnexpected() {
        android.util.Log.w("Notifier", "Unexpected message object");
    }
}
