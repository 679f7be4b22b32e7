package unnamed;

/**
 * {@link Duration}'s settings (kotlin.time's durationAssertionsEnabled): value is 1 when assertions
 * are on for Duration, else 0. Duration reads it so this class is set up before it.
 */
public final class DurationConfig {
    public static final int value = Duration.class.desiredAssertionStatus() ? 1 : 0;

    private DurationConfig() {
    }
}
