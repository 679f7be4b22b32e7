package unnamed;

/** Positions within a key/value entry. */
public final class EntryConstants {
    /** The position of the value (the key is at 0). */
    public static final int VALUE = 1;

    private EntryConstants() {
    }
}
