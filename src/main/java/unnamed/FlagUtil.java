package unnamed;

/** Tests protocol flag bits (EnumWithValue values) in a flags word. */
public final class FlagUtil {

	private FlagUtil() {
	}

	public static boolean isSet(long flags, EnumWithValue flag) {
		return (flags & flag.getValue()) == flag.getValue();
	}
}
