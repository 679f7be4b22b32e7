package unnamed;

/**
 * Remembers whether a cast receiver was last seen playing and smooths the state read from it: a
 * playing receiver that reports IDLE (between chunks, while refilling its buffer) is shown as
 * BUFFERING until IDLE has been read idleReportsToStop times in a row (one read per status poll).
 * A load, pause or close clears targetPlaying, so an IDLE after those is shown as it is.
 */
public final class PlayerFlags {
    public final int idleReportsToStop;
    public boolean targetPlaying;
    public int idleReports;

    public PlayerFlags(int idleReportsToStop) {
        this.idleReportsToStop = idleReportsToStop;
    }

    public PlaybackState2 map(PlaybackState2 reported) {
        if (reported != PlaybackState2.IDLE) {
            this.idleReports = 0;
            if (reported == PlaybackState2.PLAYING) {
                this.targetPlaying = true;
            } else if (reported == PlaybackState2.PAUSED) {
                this.targetPlaying = false;
            }
            return reported;
        }
        if (this.targetPlaying && ++this.idleReports < this.idleReportsToStop) {
            return PlaybackState2.BUFFERING;
        }
        this.targetPlaying = false;
        this.idleReports = 0;
        return reported;
    }
}
