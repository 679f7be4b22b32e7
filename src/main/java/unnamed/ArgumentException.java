/*
 * Builds an expo CodedException whose code and message are both chosen by kind; kind 13 is the
 * only known kind.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A module function's argument was rejected, chosen by kind (13: a secure-store key is null). */
public class ArgumentException extends CodedException {

    public ArgumentException(int kind) {
        // The code and message come from static helpers because nothing may run before the super
        // call.
        super(code(kind), message(kind), null);
    }

    private static String code(int kind) {
        switch (kind) {
            case 13:
                return "ERR_NULL_KEY";
            default:
                // Any kind other than 13 throws here, during the super call, so no
                // ArgumentException is created.
                throw new IllegalArgumentException("No ArgumentException of kind " + kind);
        }
    }

    private static String message(int kind) {
        switch (kind) {
            case 13:
                return "SecureStore keys must not be null";
            default:
                throw new IllegalArgumentException("No ArgumentException of kind " + kind);
        }
    }
}
