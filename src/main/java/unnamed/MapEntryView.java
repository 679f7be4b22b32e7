/*
 * Exposes one slot of a BuilderMap's parallel key and value arrays as a Map.Entry. Each view
 * snapshots the map's modCount when created, and getKey, getValue and setValue compare against it
 * first, so once modCount changes the view throws instead of reading a slot that may now hold
 * another entry. toString, hashCode and equals go through getKey and getValue and so carry the
 * same check.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

/** Entry view of one slot of a {@link BuilderMap}; fails once the map has been modified. */
public final class MapEntryView implements Map.Entry, kotlin.jvm.internal.markers.KMutableMap.Entry {
  public final BuilderMap map;
  public final int index;
  public final int expectedModCount;

  public MapEntryView(BuilderMap map, int index) {
    this.map = map;
    this.index = index;
    // Taken once; any later change to the map's modCount invalidates this view for good.
    this.expectedModCount = map.modCount;
  }

  @Override
  public Object getKey() {
    checkForComodification();
    return map.keysArray[index];
  }

  @Override
  public Object getValue() {
    checkForComodification();
    Object[] v = map.valuesArray;
    return v[index];
  }

  @Override
  public Object setValue(Object value) {
    checkForComodification();
    // Runs after the comodification check, so a stale view reports ConcurrentModificationException
    // before any mutability error.
    map.checkIsMutable();
    Object[] v = map.valuesArray;
    // When the map has no values array yet, one as long as the keys array is allocated and
    // installed before the write, which keeps index in range.
    if (v == null) {
      int length = map.keysArray.length;
      if (length < 0) {
        Assertions.fail("capacity must be non-negative.");
        return null;
      }
      v = new Object[length];
      map.valuesArray = v;
    }
    // The previous value is returned, null for a freshly allocated array.
    Object prev = v[index];
    v[index] = value;
    return prev;
  }

  @Override
  public String toString() {
    return getKey() + "=" + getValue();
  }

  @Override
  public int hashCode() {
    // Follows the Map.Entry contract: key hash XOR value hash, with null counting as 0, so it
    // agrees with equals below.
    Object key = getKey();
    int keyHash = (key == null) ? 0 : key.hashCode();
    Object value = getValue();
    int valueHash = (value == null) ? 0 : value.hashCode();
    return keyHash ^ valueHash;
  }

  @Override
  public boolean equals(Object o) {
    // Any Map.Entry with equal key and value counts as equal, not only another view.
    if (o instanceof Map.Entry) {
      Map.Entry that = (Map.Entry) o;
      return Strings.areEqual(that.getKey(), getKey())
          && Strings.areEqual(that.getValue(), getValue());
    }
    return false;
  }

  public final void checkForComodification() {
    if (map.modCount != expectedModCount) {
      throw new ConcurrentModificationException(
          "The backing map has been modified after this entry was obtained.");
    }
  }
}
