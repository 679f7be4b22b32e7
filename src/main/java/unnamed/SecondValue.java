// The level a SecondMessage carries, by its wire number.
package unnamed;

public enum SecondValue {
    WARNING, ERROR, HIDDEN;

    /** The level of the wire number, or null for a number this side doesn't know. */
    public static SecondValue forNumber(int number) {
        SecondValue[] values = values();
        return number >= 0 && number < values.length ? values[number] : null;
    }
}
