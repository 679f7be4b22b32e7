package unnamed;

/** Tests protocol flag bits (tl1 values) in a flags word. */
public final class FlagUtil {

	private FlagUtil() {
	}

	public static boolean isSet(long flags, tl1 flag) {
		return (flags & flag.getValue()) == flag.getValue();
	}
}
