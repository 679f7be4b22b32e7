package unnamed;

/** A shared reference to a closeable value; null once the value is gone. */
public interface RefHandle {
    Object get();
}
