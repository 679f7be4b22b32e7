package unnamed;

/** An entry with a time in microseconds (C.TIME_UNSET when it has none), read by DispatchAdapter. */
public class TimedEntry {
    public long timeUs;
}
