package unnamed;

/** One record of the listening log: a listen summary or a playback event, each with its sequence number. */
public abstract class LogEntry {
    /** Position in the log; numbers grow and never repeat. */
    public final long seq;

    protected LogEntry(long seq) {
        this.seq = seq;
    }
}
