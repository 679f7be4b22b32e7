package unnamed;

import java.util.ConcurrentModificationException;

/** kotlin-stdlib's MapBuilder.Itr: walks a BuilderMap's used slots, skipping removed ones, and fails fast. */
public abstract class IteratorBase {
    public BuilderMap owner;
    public int index;
    public int lastIndex;
    public int expectedModCount;

    public final boolean hasNext() {
        return this.index < this.owner.length;
    }

    /** Moves index past removed slots. */
    public final void moveToNext() {
        while (this.index < this.owner.length && this.owner.presenceArray[this.index] < 0) {
            this.index++;
        }
    }

    public final void checkForComodification() {
        if (this.owner.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
