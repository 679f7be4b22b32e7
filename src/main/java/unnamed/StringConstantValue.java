package unnamed;

/** A string annotation argument. */
public final class StringConstantValue {
    public final String value;

    public StringConstantValue(String value) {
        this.value = value;
    }
}
