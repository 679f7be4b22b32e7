package unnamed;

/** Looks up the constant of a protocol-value enum (EnumWithValue) by its value. */
public final class EnumUtils {

	private EnumUtils() {
	}

	/** The constant whose value is value, else fallback. */
	public static Object fromValue(long value, Class<?> type, Object fallback) {
		for (Object constant : type.getEnumConstants()) {
			if (((EnumWithValue) constant).getValue() == value) {
				return constant;
			}
		}
		return fallback;
	}
}
