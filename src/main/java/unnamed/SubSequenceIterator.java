/*
 * Yields the elements of the owner's source at zero-based positions from startIndex up to
 * endIndex, exclusive. position counts the elements taken from the source, and drop skips the
 * leading ones on the first hasNext or next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Iterates a {@link SubSequence}: skips its source up to startIndex, then stops at endIndex. */
public final class SubSequenceIterator implements Iterator, KMappedMarker {
    public final SubSequence owner;
    public final Iterator iterator;
    public int position;

    public SubSequenceIterator(SubSequence owner) {
        this.owner = owner;
        this.iterator = owner.source.iterator();
    }

    /**
     * For [a, b, c, d, e] with startIndex 2 and endIndex 4, drop consumes a and b, next gives c
     * and d, and position 4 ends the run. A source shorter than startIndex stops the skip early,
     * and hasNext is then false.
     */
    private void drop() {
        while (position < owner.startIndex && iterator.hasNext()) {
            iterator.next();
            position++;
        }
    }

    @Override
    public boolean hasNext() {
        drop();
        return position < owner.endIndex && iterator.hasNext();
    }

    @Override
    public Object next() {
        drop();
        if (position >= owner.endIndex) {
            throw new NoSuchElementException();
        }
        position++;
        return iterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
