package unnamed;

/** The key and value a result belongs to, handed back to the ResultListener with it. */
public final class ListenerPair {
    public final Object key;
    public final Object value;

    public ListenerPair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
