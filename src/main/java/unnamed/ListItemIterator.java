/*
 * Every move is mirrored onto a list iterator of the backing list: going forward here goes
 * backward there, so next and previous swap and each index is reflected through size - 1. The view
 * is read-only, so all three mutators throw.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * List iterator of a reversed {@link MatcherGroupList} view (kind 1): walks the backing list
 * backwards from the position matching index.
 */
public final class ListItemIterator implements ListIterator, KMappedMarker {
    public final MatcherGroupList list;
    public final ListIterator delegate;

    public ListItemIterator(MatcherGroupList list, int index) {
        this.list = list;
        int size = list.size();
        // index may equal size, which puts the cursor after the view's last element, where hasNext
        // is false.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        // View cursor index comes right before backing element size - 1 - index, so the backing
        // cursor sits at size - index. For example, with size 5 and index 0 the backing cursor
        // starts at 5, so the first next returns the backing list's last element.
        this.delegate = ((List) list.source).listIterator(size - index);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }

    @Override
    public int nextIndex() {
        // This reflects the backing cursor. For example, with size 5 and the backing cursor at 5,
        // previousIndex is 4 and this gives 0.
        return list.size() - 1 - delegate.previousIndex();
    }

    @Override
    public Object previous() {
        return delegate.next();
    }

    @Override
    public int previousIndex() {
        // For example, with size 5 and the backing cursor at 5, nextIndex is 5 and this gives -1,
        // the value for the view's start.
        return list.size() - 1 - delegate.nextIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
