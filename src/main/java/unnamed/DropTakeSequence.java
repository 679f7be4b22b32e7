package unnamed;

import kotlin.sequences.Sequence;

/** A sequence that drops and takes by giving a narrower sequence rather than wrapping itself. */
public interface DropTakeSequence {
    Sequence drop(int n);

    /** The first 8 elements. */
    Sequence take();
}
