package unnamed;

/**
 * Tracks the pings sent to an FCast receiver and its pongs. All times are in milliseconds of the
 * monotonic clock; the owner guards it with its lock.
 */
public final class PongTracker {
    /** When the session last looked at the tracker (status poll). */
    public long lastCheckMs;
    /** When the last pong came, or the start of the current wait for one. */
    public long lastPongMs;
    /** When the unanswered ping was sent, -1 when none is pending. */
    public long pendingPingMs = -1L;
    /** Whether the receiver has answered a ping at all (older receivers never do). */
    public boolean isObserved;
    /** Set once the receiver stopped answering. */
    public boolean lost;
    /** The time between the last two pongs, -1 until two have come. */
    public long lastGapMs = -1L;

    public PongTracker(long nowMs) {
        this.lastCheckMs = nowMs;
        this.lastPongMs = nowMs;
    }

    public void onPing(long nowMs) {
        if (this.pendingPingMs < 0L) {
            this.pendingPingMs = nowMs;
        }
    }

    public void onPong(long nowMs) {
        if (this.isObserved) {
            this.lastGapMs = nowMs - this.lastPongMs;
        }
        this.isObserved = true;
        this.lastPongMs = nowMs;
        this.pendingPingMs = -1L;
    }

    /** The time between the last two pongs, or null until two have come. */
    public Long pongGapMs() {
        return this.lastGapMs < 0L ? null : this.lastGapMs;
    }
}
