// guava's ImmutableList of media periods, the copy the analytics queue tracker keeps of the queue (BackgroundTask kind 17); it wraps the library list.
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public final class FrozenList extends AbstractList<TrackFormat> implements TrackList, RandomAccess {
    private final ImmutableList<TrackFormat> items;

    private FrozenList(ImmutableList<TrackFormat> items) {
        this.items = items;
    }

    /** As ImmutableList.copyOf: a frozen list is its own copy. */
    public static FrozenList copyOf(Collection<? extends TrackFormat> tracks) {
        return tracks instanceof FrozenList ? (FrozenList) tracks : new FrozenList(ImmutableList.copyOf(tracks));
    }

    @Override
    public TrackFormat get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
