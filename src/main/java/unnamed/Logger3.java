package unnamed;

import android.util.Log;

/** Reports and raises failures: report and log only log, raise throws. */
public final class Logger3 {

	private Logger3() {
	}

	public static void report(String message) {
		Log.e("Valtario", message);
	}

	/** Throws IllegalArgumentException with the message. */
	public static void raise(String message) {
		throw new IllegalArgumentException(message);
	}

	/** Logs an error with its cause. */
	public static void log(String message, Throwable cause) {
		Log.e("Valtario", message, cause);
	}

	/** Logs an error. */
	public static void log(Throwable error) {
		Log.e("Valtario", String.valueOf(error.getMessage()), error);
	}

	/** Logs an error message (the caller decides whether to throw). */
	public static void error(String message) {
		Log.e("Valtario", message);
	}

	/** Throws IllegalStateException with the message. */
	public static void illegalState(String message) {
		throw new IllegalStateException(message);
	}

	/** Throws IllegalArgumentException. */
	public static void invalidArgument() {
		throw new IllegalArgumentException();
	}

	/** Throws UnsupportedOperationException (webkit's unsupported-feature error) with the message. */
	public static void unsupported(String message) {
		throw new UnsupportedOperationException(message);
	}

	/** Throws IllegalStateException with the message (rnv: an id read before one was made). */
	public static void fail(String message) {
		illegalState(message);
	}
}
