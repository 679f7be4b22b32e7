package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** The first 8 elements of a sequence (Kotlin's take(8)), iterated by a {@link ModeIterator}. */
public final class SequenceHolder implements Sequence {
    public final Sequence sequence;

    public SequenceHolder(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return new ModeIterator(this);
    }
}
