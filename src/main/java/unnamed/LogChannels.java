package unnamed;

/** Hands out the log channel of a class. */
public final class LogChannels {

	private LogChannels() {
	}

	public static LogChannel forClass(Class<?> type) {
		return new LogChannel(type.getSimpleName());
	}
}
