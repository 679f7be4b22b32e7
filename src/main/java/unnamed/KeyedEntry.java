/*
 * Pairs a class descriptor key with a value, identified by the key alone. Equals ignores the value
 * and hashCode is the key's, so entries that differ only in value count as the same.
 */
package unnamed;

public final class KeyedEntry {
  public final ClassDescriptor key;
  public final EntryValue value;

  public KeyedEntry(ClassDescriptor key, EntryValue value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof KeyedEntry)) {
      return false;
    }
    ClassDescriptor otherKey = ((KeyedEntry) other).key;
    return Assertions.areEqual(this.key, otherKey);
  }

  @Override
  public int hashCode() {
    return this.key.hashCode();
  }
}
