package unnamed;

/** An item that knows its own size in bytes. */
public interface SizedItem {
    int getSize();
}
