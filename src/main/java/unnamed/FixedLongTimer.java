/*
 * A final LongHolder subclass that only passes its long value to super.
 */
package unnamed;

public final class FixedLongTimer extends LongHolder {
    public FixedLongTimer(long value) {
        super(value);
    }
}
