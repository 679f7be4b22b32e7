package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/** Base of the immutable collections (Guava's ImmutableCollection): iterates with an unmodifiable list iterator and copies into arrays. */
public abstract class ImmutableCollectionBase extends AbstractCollection<Object> {
    /** The elements as a list, in iteration order. */
    public abstract ImmutableListBase getList();

    /** Copies the elements into destination from offset on; returns the index after the last one written. */
    public abstract int copyIntoArray(int offset, Object[] destination);

    /** Whether this is a view over a part of a larger structure rather than an own copy. */
    public abstract boolean isPartialView();

    public abstract ListIteratorView createIterator();

    @Override
    public final Iterator<Object> iterator() {
        return createIterator();
    }
}
