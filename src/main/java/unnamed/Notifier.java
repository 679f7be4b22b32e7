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

    /**
     * Reached where a request id is found registered in CancelRegistry. Nothing in the app ever
     * registers one, so the entry's type has no instance and, as in fail(), the cast can only fail.
     */
    public static void signal() {
        throw new ClassCastException();
    }
}
