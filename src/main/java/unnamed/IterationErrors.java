package unnamed;

import java.util.NoSuchElementException;

/** Errors of iterators. */
public final class IterationErrors {
    private IterationErrors() {
    }

    /** next() was called with no element left. */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
