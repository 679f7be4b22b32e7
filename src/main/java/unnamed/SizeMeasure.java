package unnamed;

/** Tells the size of a cached item, in bytes. */
public interface SizeMeasure {
    int getSize(Object item);
}
