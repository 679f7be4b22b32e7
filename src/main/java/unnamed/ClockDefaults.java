package unnamed;

/** Holds the token that a reader's constructor reads before it sets up its queue. */
public final class ClockDefaults {

    public static int token;

    private ClockDefaults() {
    }
}
