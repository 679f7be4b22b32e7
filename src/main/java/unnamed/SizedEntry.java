package unnamed;

/** An entry that knows its size. */
public interface SizedEntry {
    int size();
}
