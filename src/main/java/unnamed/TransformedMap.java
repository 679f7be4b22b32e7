/*
 * Size, keys, containsKey, clear and removal all act on the backing map itself, and keySet returns
 * the backing map's own key set, so removals through it change the backing map. Values are
 * transformed each time they are read and are never cached. put is not overridden, so
 * AbstractMap's version throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.Maps.EntryTransformer;

// Map view that passes each value read from the backing map through the transformer.
public final class TransformedMap extends AbstractMap {

   public final Map backing;
   public final EntryTransformer valueTransformer;

   public TransformedMap(Map backing, EntryTransformer valueTransformer) {
      this.backing = backing;
      this.valueTransformer = valueTransformer;
   }

   @Override
   public final void clear() {
      this.backing.clear();
   }

   @Override
   public final boolean containsKey(Object key) {
      return this.backing.containsKey(key);
   }

   @Override
   public final Set entrySet() {
      return new EntrySetView(this, 1);
   }

   @Override
   public final Object get(Object key) {
      Object value = this.backing.get(key);
      // containsKey separates an absent key from one mapped to null. An absent key yields null
      // without calling the transformer, while a present key with a null value passes null to it.
      if (value == null && !this.backing.containsKey(key)) {
         key = null;
      } else {
         key = this.valueTransformer.transformEntry(key, value);
      }

      return key;
   }

   @Override
   public final Set keySet() {
      return this.backing.keySet();
   }

   @Override
   public final Object remove(Object key) {
      // Callers get the removed value back transformed, and an absent key returns null
      // untransformed.
      if (this.backing.containsKey(key)) {
         return this.valueTransformer.transformEntry(key, this.backing.remove(key));
      } else {
         return null;
      }
   }

   @Override
   public final int size() {
      return this.backing.size();
   }

   @Override
   public final Collection values() {
      return new ValuesView(this);
   }
}
