/*
 * Serializable mutable holder for one long that starts at 0 and prints as its bare number. Both
 * constructors leave it at 0.
 */
package unnamed;

import java.io.Serializable;

public final class TimestampRef implements Serializable {
  public long value;

  public TimestampRef() {}

  @Override
  public String toString() {
    return String.valueOf(this.value);
  }

  public TimestampRef(int ignored) {}
}
