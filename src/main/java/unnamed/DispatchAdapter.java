/*
 * Bundles several small callbacks in one class, picked by the mode given at construction, along
 * with static helpers that each build an exception and throw it. applyValue returns a
 * SourceEntry's payload in mode 2 and a TimedEntry's time in every other mode; get returns a new
 * DebuggingOverlayManager on each call whatever the mode; invoke only null-checks its Selector.
 * None of the throw helpers returns normally.
 */
package unnamed;

import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager;

import java.security.InvalidParameterException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.inject.Provider;

public final class DispatchAdapter implements ValueFunction, Provider, Callback2 {
    public final int mode;

    public DispatchAdapter(int i) {
        this.mode = i;
    }

    /**
     * InvalidKeySpecException is checked and not declared here; rethrowUnchecked lets it leave as
     * itself, not wrapped, so callers can still catch it by its type.
     */
    public static void throwInvalidKeySpec(Object obj) {
        try {
            throw new InvalidKeySpecException(obj.toString());
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void throwIoConversion(Object obj, Exception exc) {
        String message = "IOException converting stream to byte array: " + obj;
        throw new StreamException(message, exc, 0);
    }

    public static void throwInvalidParameter(String str) {
        throw new InvalidParameterException(str);
    }

    public static void throwAssertion(String str, Object obj) {
        throw new AssertionError(new StringBuilder(str).append(obj).toString());
    }

    /**
     * The message is the four values appended in order, e.g. "bad size " with 3, "x" and 4 gives
     * "bad size 3x4".
     */
    public static void throwIllegalArgument(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwSignature(Object obj) throws SignatureException {
        throw new SignatureException(obj.toString());
    }

    @Override
    public Object applyValue(Object obj) {
        switch (this.mode) {
            case 2:
                SourceEntry entry = (SourceEntry) obj;
                return entry.payload;
            default:
                TimedEntry timed = (TimedEntry) obj;
                long j = timed.timeUs;
                // The constant equals Long.MIN_VALUE + 1; only that one value maps to 0 and every
                // other time passes through, e.g. 5000 stays 5000. The result is boxed as a Long.
                return j == -9223372036854775807L ? 0L : j;
        }
    }

    @Override
    public Object get() {
        return new DebuggingOverlayManager();
    }

    @Override
    public void invoke(Object obj) {
        // The cast runs before the switch, so a non-Selector argument throws ClassCastException in
        // every mode, and null passes the cast but fails the getClass check.
        Selector selector = (Selector) obj;
        // Each case, default included, does the same null check and nothing else.
        switch (this.mode) {
            case 9:
                selector.getClass();
                break;
            case 10:
                selector.getClass();
                break;
            case 11:
                selector.getClass();
                break;
            case 12:
                selector.getClass();
                break;
            case 13:
                selector.getClass();
                break;
            case 14:
                selector.getClass();
                break;
            case 15:
                selector.getClass();
                break;
            case 16:
                selector.getClass();
                break;
            case 17:
                selector.getClass();
                break;
            case 18:
                selector.getClass();
                break;
            case 19:
                selector.getClass();
                break;
            case 20:
                selector.getClass();
                break;
            case 21:
                selector.getClass();
                break;
            case 22:
                selector.getClass();
                break;
            case 23:
                selector.getClass();
                break;
            case 24:
                selector.getClass();
                break;
            case 25:
                selector.getClass();
                break;
            case 26:
                selector.getClass();
                break;
            case 27:
                selector.getClass();
                break;
            case 28:
                selector.getClass();
                break;
            default:
                selector.getClass();
                break;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the throwable propagates
        // unchanged.
        throw (T) thrown;
    }

}
