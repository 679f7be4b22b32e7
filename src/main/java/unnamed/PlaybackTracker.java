package unnamed;

/** Tallies the audio time that passes on the playback clock, by sample rate. */
public final class PlaybackTracker {
    public final DurationStats stats;
    public final PositionMark lastMark;
    public final PlaybackClock clock;

    public PlaybackTracker(DurationStats stats, PositionMark lastMark, PlaybackClock clock) {
        this.stats = stats;
        this.lastMark = lastMark;
        this.clock = clock;
    }
}
