/*
 * Read-only indexed view of mixed values, with typed getters, an element count and a per-index
 * presence check. EMPTY is the constant empty instance.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ValueArray extends Iterable, KMappedMarker {
   EmptyArray EMPTY = EmptyArray.INSTANCE;

   boolean getBoolean(int index);

   int getCount();

   double getDouble(int index);

   int getInt(int index);

   ValueArray getArray(int index);

   String getString(int index);

   boolean hasValue(int index);
}
