package unnamed;

/** Message text as the Kotlin compiler builds it from a template. */
public final class KmFormatter {

	private KmFormatter() {
	}

	public static String format(String prefix, int value, String suffix) {
		return prefix + value + suffix;
	}

	/** Appends the text and the closing character to the builder and returns the whole string. */
	public static String joinParts(StringBuilder builder, String text, char end) {
		builder.append(text);
		builder.append(end);
		return builder.toString();
	}

	/** The text followed by the value's string form. */
	public static String format(String text, Object value) {
		return text + value;
	}

	/** The prefix, the value's string form and the suffix. */
	public static String format(String prefix, Object value, String suffix) {
		return prefix + value + suffix;
	}
}
