/*
 * Lazy view of the source sequence from startIndex inclusive to endIndex exclusive, so its size is
 * endIndex - startIndex. Iteration is handed to SubSequenceIterator, and drop and take return
 * narrower views over the same source without iterating it.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;
import kotlin.sequences.Sequence;

public final class SubSequence implements Sequence, DropTakeSequence {
    public final Sequence source;
    public final int startIndex;
    public final int endIndex;


    /**
     * Negative bounds, or endIndex below startIndex, are reported through ErrorReporter.fail.
     * Equal bounds are allowed and give an empty view.
     */
    public SubSequence(final Sequence source, int startIndex, int endIndex) {
        super();
        source.getClass();
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        if (this.startIndex < 0) {
            String message = Formatter.concat(this.startIndex, "startIndex should be non-negative, but is ");
            ErrorReporter.fail(message);
            throw null;
        } else if (this.endIndex < 0) {
            String message = Formatter.concat(this.endIndex, "endIndex should be non-negative, but is ");
            ErrorReporter.fail(message);
            throw null;
        } else if (this.endIndex < this.startIndex) {
            String message = HashUtil.checkRange(this.endIndex, this.startIndex, "endIndex should be not less than startIndex, but was ", " < ");
            ErrorReporter.fail(message);
            throw null;
        }
    }

    @Override
    public Iterator iterator() {
        return (Iterator)(new SubSequenceIterator(this));
    }

    @Override
    public Sequence drop(int n) {
        Sequence result;
        if (n >= this.endIndex - this.startIndex) {
            result = SequencesKt.emptySequence();
        } else {
            result = new SubSequence(this.source, this.startIndex + n, this.endIndex);
        }

        return result;
    }

    @Override
    public Sequence take() {
        Sequence result;
        if (8 >= this.endIndex - this.startIndex) {
            result = (Sequence)this;
        } else {
            int start = this.startIndex;
            result = new SubSequence(this.source, start, start + 8);
        }

        return result;
    }
}
