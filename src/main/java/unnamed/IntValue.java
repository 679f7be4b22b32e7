package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Immutable holder for a single int.
 */
public final class IntValue implements KMappedMarker {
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
