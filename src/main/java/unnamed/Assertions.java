package unnamed;

import android.util.Log;

/** Checks and error reports shared by the app's classes. */
public final class Assertions {

    private static final String TAG = "Valtario";

    private Assertions() {
    }

    /** Reports an error that the caller recovers from. */
    public static void reportError(Throwable error) {
        Log.e(TAG, "Recovered from an error", error);
    }

    /** Kotlin's Intrinsics.areEqual: equal, or both null. */
    public static boolean areEqual(Object first, Object second) {
        return Strings.areEqual(first, second);
    }

    /** A check on an argument failed: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Kotlin's error(message + value): throws IllegalStateException. */
    public static void fail(String message, Object value) {
        throw new IllegalStateException(message + value);
    }

    /** An iterator past its end: throws NoSuchElementException. */
    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
