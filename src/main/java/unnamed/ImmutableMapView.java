/*
 * Read-only collection view over a map: membership and size come from the map, while iteration,
 * array copying and list access all go to a separate backing list.
 */
package unnamed;

public final class ImmutableMapView extends ImmutableCollectionBase {

    public final transient MapLookup map;
    public final transient ImmutableArrayList backingList;

    public ImmutableMapView(MapLookup map, ImmutableArrayList backingList) {
        this.map = map;
        this.backingList = backingList;
    }

    @Override
    public final ImmutableListBase getList() {
        return this.backingList;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] destination) {
        return this.backingList.copyIntoArray(offset, destination);
    }

    @Override
    public final boolean contains(Object element) {
        // An element counts as contained when the map returns a non-null value for it.
        return this.map.get(element) != null;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ListIteratorView createIterator() {
        return this.backingList.listIterator(0);
    }

    @Override
    public final int size() {
        // Size is taken from the map, not from the backing list, so the two are expected to hold
        // the same number of entries.
        return this.map.size();
    }
}
