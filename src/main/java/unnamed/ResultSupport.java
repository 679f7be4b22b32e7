package unnamed;

import kotlin.Result;

/** kotlin.Result's helpers for a result held as a plain value (a Result.Failure when it failed). */
public final class ResultSupport {
    private ResultSupport() {
    }

    /** The exception of a failed result, or null for a value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
