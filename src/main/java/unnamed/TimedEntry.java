package unnamed;

/** An entry stamped with a time; SelectableComparator's default case orders these oldest first. */
public final class TimedEntry {
    public final long timestamp;

    public TimedEntry(long timestamp) {
        this.timestamp = timestamp;
    }
}
