package unnamed;

import android.util.Log;

/** Reports a value the code refuses; the caller goes on without it. */
public final class Logger3 {

	private Logger3() {
	}

	public static void report(String message) {
		Log.e("Valtario", message);
	}

	/** Logs a failure the caller recovers from, with its cause. */
	public static void log(String message, Throwable cause) {
		Log.e("Valtario", message, cause);
	}
}
