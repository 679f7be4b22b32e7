package unnamed;

public abstract class ParenthesizedValue extends BaseValue {

  /**
   * Returns the value written inside the parentheses of {@link #toString()}.
   *
   * @return The value inside the parentheses
   */

  public abstract Object getValue();

  @Override
  public final String toString() {
    // Example: a QuotedValue with text abc prints as ClassName("abc"). Other subclasses print
    // getValue().toString() without quotes.
    return KmFormatter.joinParts(
        new StringBuilder().append(getClass().getSimpleName()).append('('),
        this instanceof QuotedValue
            ? "\"" + ((QuotedValue) this).text + "\""
            : this.getValue().toString(),
        ')'
    );
  }
}
