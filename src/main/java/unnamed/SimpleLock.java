package unnamed;

/** The lock of storage that needs none: shared, it guards nothing. */
public final class SimpleLock {
}
