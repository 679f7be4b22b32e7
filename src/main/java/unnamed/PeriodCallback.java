package unnamed;

/** Told when a period has been prepared, and when it wants to go on loading. */
public interface PeriodCallback extends LoadCallback {
    void onPrepared(PlaybackPeriod period);
}
