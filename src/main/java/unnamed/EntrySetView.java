package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The entries of a {@link TransformedMap} (kind 1): the backing map's entries with each value passed
 * through the map's transformer; removing through the iterator removes from the backing map.
 */
public final class EntrySetView extends AbstractSet {
    public final TransformedMap map;
    public final int kind;

    public EntrySetView(TransformedMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        final Iterator entries = map.backing.entrySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                Map.Entry entry = (Map.Entry) entries.next();
                Object key = entry.getKey();
                return new AbstractMap.SimpleImmutableEntry(key, map.valueTransformer.transformEntry(key, entry.getValue()));
            }

            @Override
            public void remove() {
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }
}
