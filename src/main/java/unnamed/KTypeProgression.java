package unnamed;

/** Message building for range checks. */
public final class KTypeProgression {
    private KTypeProgression() {
    }

    /** The prefix followed by the value, e.g. "startIndex should be non-negative, but is -1". */
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
