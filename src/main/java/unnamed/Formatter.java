package unnamed;

/** Messages made of a text and a value. */
public final class Formatter {

	private Formatter() {
	}

	/** The text followed by the value. */
	public static String concat(int value, String text) {
		return text + value;
	}
}
