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

	/** One step of a data-class hash over a boolean: (hash + Boolean.hashCode(value)) * multiplier. */
	public static int mixHash(int hash, int multiplier, boolean value) {
		return (hash + Boolean.hashCode(value)) * multiplier;
	}
}
