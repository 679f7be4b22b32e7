/*
 * Builds log lines by filling "{}" placeholders with arguments, then sends them to
 * android.util.Log at verbose or debug level under the channel's tag.
 */
package unnamed;

import android.util.Log;

/** Logs under a class's name; each "{}" in the message takes the next argument. */
public final class LogChannel {
	public final String tag;

	public LogChannel(String tag) {
		this.tag = tag;
	}

	public void trace(Object first, Object second, String message) {
		Log.v(tag, fill(message, first, second));
	}

	public void debug(Object first, Object second, String message) {
		Log.d(tag, fill(message, first, second));
	}

	/**
	 * Fills left to right: "x={} y={}" with 5 and 7 becomes "x=5 y=7"; arguments beyond the
	 * placeholders are dropped, and placeholders beyond the arguments stay as written.
	 */
	static String fill(String message, Object... args) {
		StringBuilder out = new StringBuilder();
		int from = 0;
		for (Object arg : args) {
			int at = message.indexOf("{}", from);
			if (at < 0) {
				break;
			}
			out.append(message, from, at).append(arg);
			from = at + 2;
		}
		return out.append(message.substring(from)).toString();
	}
}
