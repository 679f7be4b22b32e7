package unnamed;

/**
 * Holds the {@link System#nanoTime()} value taken when this class was initialized.
 */
public abstract class ElapsedClock {

    public static final int zero;

    public static final long startNanos;

    static {
        zero = 0;
        // Taken once at class initialization. nanoTime is meaningful only as a difference from
        // this value.
        startNanos = System.nanoTime();
    }
}
