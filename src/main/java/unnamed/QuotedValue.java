package unnamed;

/** A string literal argument of an annotation; prints its text in quotes. */
public final class QuotedValue extends ParenthesizedValue {
    public final String text;

    public QuotedValue(String text) {
        this.text = text;
    }

    @Override
    public final Object getValue() {
        return text;
    }
}
