/*
 * Holds a Windows version as major, minor, build number and edition, with value equality. equals
 * compares all four fields, using == for the non-int ones, hashCode hashes the same four, and
 * toString prints them in that order.
 */
package unnamed;

import java.util.Objects;

public final class WindowsVersion {
  public WindowsMajorVersion major;
  public WindowsMinorVersion minor;
  public int build;
  public WindowsEdition edition;

  @Override
  public final boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || WindowsVersion.class != object.getClass()) return false;
    WindowsVersion other = (WindowsVersion) object;
    return this.build == other.build
        && this.major == other.major
        && this.minor == other.minor
        && this.edition == other.edition;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.major, this.minor, this.build, this.edition);
  }

  @Override
  public final String toString() {
    return String.format(
        "WindowsVersion[%s, %s, %d, %s]", this.major, this.minor, this.build, this.edition);
  }
}
