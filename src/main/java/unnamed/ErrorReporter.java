package unnamed;

import android.util.Log;

/** Reports the paths that should not be reached. */
public final class ErrorReporter {

    private static final String TAG = "Valtario";

    private ErrorReporter() {
    }

    /** A value matched no branch of a switch over it; the caller goes on without it. */
    public static void noBranchMatched() {
        Log.e(TAG, "No branch matched", new IllegalStateException("no branch matched"));
    }

    /** A requirement failed (Kotlin's require): throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An argument was rejected: throws IllegalArgumentException with the message. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A when over a sealed type matched no branch: throws Kotlin's NoWhenBranchMatchedException. */
    public static void reportUnreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** A when over a sealed type matched no branch: throws Kotlin's NoWhenBranchMatchedException. */
    public static void unreachable() {
        reportUnreachable();
    }
}
