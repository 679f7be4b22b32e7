package unnamed;

/**
 * Immutable holder for a single int.
 */
public final class IntValue implements Sized {
  /**
   * The integer value.
   */

  public final int value;

  /**
   * Creates a new value object with the given int value.
   *
   * @param value The actual integer value
   */

  public IntValue(final int value) {
    this.value = value;
  }
}
