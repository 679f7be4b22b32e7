package unnamed;

/** Message text as the Kotlin compiler builds it from a template. */
public final class KmFormatter {

	private KmFormatter() {
	}

	public static String format(String prefix, int value, String suffix) {
		return prefix + value + suffix;
	}
}
