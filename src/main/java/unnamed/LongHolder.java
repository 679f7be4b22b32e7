package unnamed;

/** Holds one long value, fixed at construction. */
public class LongHolder {
    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
