package unnamed;

/** Looks up the constant of a protocol-value enum (tl1) by its value. */
public final class EnumUtils {

	private EnumUtils() {
	}

	/** The constant whose value is value, else fallback. */
	public static Object fromValue(long value, Class<?> type, Object fallback) {
		for (Object constant : type.getEnumConstants()) {
			if (((tl1) constant).getValue() == value) {
				return constant;
			}
		}
		return fallback;
	}
}
