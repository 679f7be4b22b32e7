package unnamed;

import java.security.cert.CertificateParsingException;

public final class Failures {

    /**
     * Each helper always throws. None of them returns normally.
     */
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwRuntime(Object obj) {
        // A null obj throws NullPointerException instead.
        throw new RuntimeException(obj.toString());
    }

    public static void throwCertificateParsing(String str, Object obj) {
        // The checked CertificateParsingException escapes undeclared and unwrapped.
        try {
            throw new CertificateParsingException(new StringBuilder(str).append(obj).toString());
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void throwIllegalStateWithMessage(String str, Object obj) {
        // The message is the prefix followed by obj, e.g. "bad: " and 5 give "bad: 5".
        String message = new StringBuilder(str).append(obj).toString().toString();
        throw new IllegalStateException(message);
    }

    /** Throws an IOException whose message is the parts joined, e.g. "failed to delete " and a file. */
    public static void ioFailure(Object... parts) throws java.io.IOException {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new java.io.IOException(message.toString());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Throws a Kotlin exception, which javac takes for checked, from code that can't declare it. */
    public static RuntimeException unchecked(Throwable thrown) {
        throw Failures.<RuntimeException>rethrowUnchecked(thrown);
    }
}
