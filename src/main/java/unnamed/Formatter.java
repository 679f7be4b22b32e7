package unnamed;

/** Messages made of a text and a value. */
public final class Formatter {

	private Formatter() {
	}

	/** The text followed by the value. */
	public static String concat(int value, String text) {
		return text + value;
	}

	/** The same as concat, under the name other callers use. */
	public static String formatWith(int value, String text) {
		return concat(value, text);
	}
}
