package unnamed;

import java.util.AbstractList;

/** Base of the immutable lists (Guava's ImmutableList): their iterators can't change them. */
public abstract class ImmutableListBase extends AbstractList<Object> {
    @Override
    public ListIteratorView listIterator(int index) {
        return new ListIteratorView(this, index);
    }
}
