/*
 * Wraps a single long as a ParenthesizedValue whose equality and hash depend only on that number.
 */
package unnamed;

/** Holds a long value. */
public final class LongValue extends ParenthesizedValue {
  public final long value;

  public LongValue(long value) {
    this.value = value;
  }

  @Override
  public final Object getValue() {
    // Returns the long boxed as a Long.
    return value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LongValue)) {
      return false;
    }
    LongValue longValue = (LongValue) o;
    return value == longValue.value;
  }

  @Override
  public final int hashCode() {
    // Uses Long's hash, so equal values always hash the same.
    return Long.valueOf(value).hashCode();
  }
}
