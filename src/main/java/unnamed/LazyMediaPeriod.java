/*
 * Stands in front of a playback period that is only built later, when createPeriod asks the
 * timeline handle for it. Until then, prepare only stores the listener, markPrepared only sets a
 * flag and pendingSeekUs holds a start override. createPeriod then creates the inner period at the
 * pending or start position, replays markPrepared and starts preparation if a listener is already
 * known. Callbacks from the inner period are passed on to the listener with this wrapper as the
 * period. Most other methods dereference the inner period without a null check, so they need
 * createPeriod to have run first.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;

public final class LazyMediaPeriod implements PlaybackPeriod, PeriodCallback {
    /**
     * Set by prepare; a non-null value tells createPeriod that preparation was already requested.
     */
    public PeriodCallback listener;
    /**
     * Position override in microseconds. It holds -9223372036854775807 when no seek is pending;
     * createPeriod and prepare use it in place of startPositionUs when it is set, and selectTracks
     * clears it.
     */
    public long pendingSeekUs;
    public PlaybackPeriod wrappedPeriod;
    public final MediaSource.MediaPeriodId allocator;
    /**
     * The Allocator handed to the timeline handle when the inner period is created.
     */
    public final Allocator mediaSourceId;
    public   boolean prepared;
    /**
     * Must be assigned before createPeriod, which calls it without a null check.
     */
    public   MediaSourceHandle timeline;
    public final long startPositionUs;


    public LazyMediaPeriod(final MediaSource.MediaPeriodId allocator, final Allocator mediaSourceId, final long startPositionUs) {
        this.allocator = allocator;
        this.mediaSourceId = mediaSourceId;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L;
    }

    @Override
    public void onPrepared(final PlaybackPeriod period) {
        final PeriodCallback callback = this.listener;
        final String label = MediaUtil.LABEL;
        // The listener receives this wrapper rather than the inner period, so it keeps dealing
        // with one object.
        callback.onPrepared(this);
    }

    public void createPeriod(MediaSource.MediaPeriodId id) {
        long n = this.pendingSeekUs;
        if (n == -9223372036854775807L) {
            // Example: with start 0 and a pending seek of 3_000_000, the period is created at
            // 3_000_000; with no pending seek it is created at 0.
            n = this.startPositionUs;
        }
        final MediaSourceHandle handle = this.timeline;
        final PlaybackPeriod created = handle.createPeriod(id, this.mediaSourceId, n);
        this.wrappedPeriod = created;
        // Replays a markPrepared call made before the inner period existed.
        if (this.prepared) {
            created.markPrepared();
        }
        // Preparation starts here only if prepare already ran; otherwise prepare starts it later,
        // so in either call order the inner period is prepared once.
        if (this.listener != null) {
            this.wrappedPeriod.prepare(this, n);
        }
    }

    @Override
    public long selectTracks(final ExoTrackSelection[] array, final boolean[] array2, final SampleStream[] array3, final boolean[] array4, final long positionUs) {
        long seekPositionUs = positionUs;
        final long pendingSeekUs = this.pendingSeekUs;
        final long startPositionUs = this.startPositionUs;
        // a pending seek only applies while the caller still asks for the start position
        if (pendingSeekUs != -9223372036854775807L && positionUs == startPositionUs) {
            seekPositionUs = pendingSeekUs;
        }
        // The pending seek is dropped even when it is not used. Example: with start 0 and pending
        // 5_000_000, a call with positionUs 0 selects at 5_000_000, while a call with 2_000_000
        // keeps 2_000_000.
        this.pendingSeekUs = -9223372036854775807L;
        final PlaybackPeriod period = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return period.selectTracks(array, array2, array3, array4, seekPositionUs);
    }

    @Override
    public void markPrepared() {
        // Recorded so that createPeriod can replay it on a period created later.
        this.prepared = true;
        final PlaybackPeriod period = this.wrappedPeriod;
        if (period != null) {
            period.markPrepared();
        }
    }

    @Override
    public long getBufferedPositionUs() {
        final DeadlineTask deadlineTask = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return deadlineTask.getBufferedPositionUs();
    }

    @Override
    public long getAdjustedSeekPositionUs(final long n, final SeekParameters seekParameters) {
        final PlaybackPeriod period = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return period.getAdjustedSeekPositionUs(n, seekParameters);
    }

    @Override
    public void onContinueLoadingRequested(final DeadlineTask deadlineTask) {
        final PlaybackPeriod period = (PlaybackPeriod)deadlineTask;
        final LoadCallback callback = this.listener;
        final String label = MediaUtil.LABEL;
        // Like onPrepared, this reports the wrapper to the listener instead of the inner period
        // that was passed in.
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public void maybeThrowPrepareError() {
        final PlaybackPeriod period = this.wrappedPeriod;
        if (period != null) {
            period.maybeThrowPrepareError();
        }
        else {
            // Before the inner period exists, only the timeline handle can report an error; if
            // neither is set, nothing is thrown.
            final MediaSourceHandle handle = this.timeline;
            if (handle != null) {
                handle.maybeThrowSourceError();
            }
        }
    }

    @Override
    public boolean isLoading() {
        final DeadlineTask task = this.wrappedPeriod;
        // Stays false until createPeriod has run.
        return task != null && task.isLoading();
    }

    @Override
    public long seekToUs(final long n) {
        final PlaybackPeriod period = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return period.seekToUs(n);
    }

    @Override
    public void discardBuffer(final long n) {
        final PlaybackPeriod period = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        period.discardBuffer(n);
    }

    @Override
    public long readDiscontinuity() {
        final PlaybackPeriod period = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return period.readDiscontinuity();
    }

    @Override
    public void prepare(final PeriodCallback listener, final long n) {
        // The listener is kept even without an inner period, so createPeriod can start preparation
        // later. The position argument is not used; the start comes from pendingSeekUs or
        // startPositionUs.
        this.listener = listener;
        final PlaybackPeriod wrappedPeriod = this.wrappedPeriod;
        if (wrappedPeriod != null) {
            final long pendingSeekUs = this.pendingSeekUs;
            long startPositionUs;
            if (pendingSeekUs == -9223372036854775807L) {
                startPositionUs = this.startPositionUs;
            }
            else {
                startPositionUs = pendingSeekUs;
            }
            wrappedPeriod.prepare(this, startPositionUs);
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        final PlaybackPeriod period = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return period.getTrackGroups();
    }

    @Override
    public boolean continueLoading(final LoadingInfo loadingInfo) {
        final DeadlineTask task = this.wrappedPeriod;
        // Loads nothing and returns false while there is no inner period.
        return task != null && task.continueLoading(loadingInfo);
    }

    @Override
    public long getNextLoadPositionUs() {
        final DeadlineTask task = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        return task.getNextLoadPositionUs();
    }

    @Override
    public void reevaluateBuffer(final long n) {
        final DeadlineTask deadlineTask = this.wrappedPeriod;
        final String label = MediaUtil.LABEL;
        deadlineTask.reevaluateBuffer(n);
    }
}
