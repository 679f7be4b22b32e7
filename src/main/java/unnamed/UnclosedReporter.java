package unnamed;

/** Told of a shared reference that was collected without being closed. */
public interface UnclosedReporter {
    void reportUnclosed(RefHandle closeable, Throwable throwable);
}
