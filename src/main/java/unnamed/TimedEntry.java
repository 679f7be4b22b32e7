package unnamed;

/**
 * An entry stamped with a time. SelectableComparator's default case orders these oldest first by
 * timestamp; DispatchAdapter reads its time in microseconds (C.TIME_UNSET when it has none).
 */
public class TimedEntry {
    public long timestamp;
    public long timeUs;
}
