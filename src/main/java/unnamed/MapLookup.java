package unnamed;

/** The lookups of an immutable map (Guava's ImmutableMap) that its key set view reads: a key's value (null when absent) and the count. */
public interface MapLookup {
    Object get(Object key);

    int size();
}
