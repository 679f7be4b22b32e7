/*
 * Wraps a media3 Player so that each overridden call first confirms it runs on the wrapped
 * player's application Looper and then forwards. Beyond these overrides, it adds command-gated
 * readers. buildPlaybackState and buildPlaybackInfo assemble a position snapshot from the getters,
 * and the OrNull and WithCommandCheck helpers return neutral fallbacks when isCommandAvailable
 * refuses. Because isCommandAvailable checks the thread itself, those helpers also need the
 * application thread. Player methods that this class does not override pass through
 * ForwardingPlayer with no check.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Util;

import java.util.List;

/**
 * Checks the calling thread before every player call (media3-session's PlayerWrapper). It then
 * forwards either through the superclass or straight to the wrapped player.
 */
public final class ThreadCheckedPlayer extends ForwardingPlayer {
    /**
     * ForwardingPlayer holds the player, and getWrappedPlayer() returns it and supplies the Looper
     * that every check compares against.
     */
    public ThreadCheckedPlayer(Player player) {
        super(player);
    }

    // Every player call must come from the player's application thread
    public final void verifyApplicationThread() {
        // The caller's Looper must be the player's application Looper. Looper.myLooper() is null
        // on a thread without a Looper, so such a thread fails unless that Looper is also null.
        Strings.check(Looper.myLooper() == getWrappedPlayer().getApplicationLooper());
    }

    /**
     * Methods that call getWrappedPlayer() call the wrapped player directly and skip the superclass implementation.
     */
    @Override
    public final int getBufferedPercentage() {
        // buildPlaybackInfo calls this only when canGetItem is true and reports 0 otherwise.
        verifyApplicationThread();
        return getWrappedPlayer().getBufferedPercentage();
    }

    @Override
    public final void setMediaItems(List list) {
        verifyApplicationThread();
        super.setMediaItems(list);
    }

    @Override
    public final boolean isPlaying() {
        verifyApplicationThread();
        return getWrappedPlayer().isPlaying();
    }

    @Override
    public final long getSeekBackIncrement() {
        verifyApplicationThread();
        return super.getSeekBackIncrement();
    }

    @Override
    public final Timeline getCurrentTimeline() {
        // buildPlaybackState and getCurrentTimelineWithCommandCheck read this only after
        // isCommandAvailable(17) passes.
        verifyApplicationThread();
        return super.getCurrentTimeline();
    }

    @Override
    public final void addListener(Player.Listener listener) {
        verifyApplicationThread();
        super.addListener(listener);
    }

    @Override
    public final boolean isDeviceMuted() {
        verifyApplicationThread();
        return super.isDeviceMuted();
    }

    @Override
    public final long getContentDuration() {
        verifyApplicationThread();
        // buildPlaybackInfo substitutes -9223372036854775807 for this when canGetItem is false.
        return getWrappedPlayer().getContentDuration();
    }

    @Override
    public final void addMediaItem(int i, MediaItem item) {
        verifyApplicationThread();
        super.addMediaItem(i, item);
    }

    @Override
    public final int getCurrentPeriodIndex() {
        // buildPlaybackState requires the result to be non-negative and inside the current
        // window's period range.
        verifyApplicationThread();
        return super.getCurrentPeriodIndex();
    }

    @Override
    public final void prepare() {
        verifyApplicationThread();
        super.prepare();
    }

    @Override
    public final VideoSize getVideoSize() {
        verifyApplicationThread();
        return super.getVideoSize();
    }

    @Override
    public final void setMediaItem(MediaItem item) {
        verifyApplicationThread();
        super.setMediaItem(item);
    }

    @Override
    public final void play() {
        verifyApplicationThread();
        super.play();
    }

    @Override
    public final void pause() {
        verifyApplicationThread();
        super.pause();
    }

    @Override
    public final float getVolume() {
        verifyApplicationThread();
        return super.getVolume();
    }

    @Override
    public final boolean getPlayWhenReady() {
        verifyApplicationThread();
        return super.getPlayWhenReady();
    }

    @Override
    public final void release() {
        verifyApplicationThread();
        // Release is checked like every other call, so shutting the player down from another
        // thread fails the check before super.release() runs.
        super.release();
    }

    @Override
    public final TrackSelectionParameters getTrackSelectionParameters() {
        verifyApplicationThread();
        return super.getTrackSelectionParameters();
    }

    @Override
    public final AudioAttributes getAudioAttributes() {
        verifyApplicationThread();
        return getWrappedPlayer().getAudioAttributes();
    }

    @Override
    public final long getContentBufferedPosition() {
        verifyApplicationThread();
        // buildPlaybackInfo passes this as its last value, or 0 when canGetItem is false.
        return getWrappedPlayer().getContentBufferedPosition();
    }

    @Override
    public final void setDeviceMuted(boolean z, int i) {
        verifyApplicationThread();
        super.setDeviceMuted(z, i);
    }

    @Override
    public final void setMediaItems(List list, int i, long j) {
        verifyApplicationThread();
        super.setMediaItems(list, i, j);
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        verifyApplicationThread();
        return getWrappedPlayer().getDeviceInfo();
    }

    @Override
    public final void setRepeatMode(int i) {
        verifyApplicationThread();
        super.setRepeatMode(i);
    }

    @Override
    public final boolean isCommandAvailable(int i) {
        verifyApplicationThread();
        // The command-gated helpers below call this first, so this is the check that fires when
        // they run on the wrong thread.
        return getWrappedPlayer().isCommandAvailable(i);
    }

    @Override
    public final void seekToDefaultPosition() {
        verifyApplicationThread();
        super.seekToDefaultPosition();
    }

    @Override
    public final void seekBack() {
        verifyApplicationThread();
        super.seekBack();
    }

    @Override
    public final void moveMediaItem(int i, int i2) {
        verifyApplicationThread();
        super.moveMediaItem(i, i2);
    }

    @Override
    public final void seekForward() {
        verifyApplicationThread();
        super.seekForward();
    }

    @Override
    public final void seekToDefaultPosition(int i) {
        verifyApplicationThread();
        super.seekToDefaultPosition(i);
    }

    @Override
    public final void seekToPreviousMediaItem() {
        verifyApplicationThread();
        super.seekToPreviousMediaItem();
    }

    @Override
    public final int getCurrentAdIndexInAdGroup() {
        verifyApplicationThread();
        return super.getCurrentAdIndexInAdGroup();
    }

    @Override
    public final MediaMetadata getPlaylistMetadata() {
        verifyApplicationThread();
        return super.getPlaylistMetadata();
    }

    @Override
    public final boolean getShuffleModeEnabled() {
        verifyApplicationThread();
        return getWrappedPlayer().getShuffleModeEnabled();
    }

    @Override
    public final void addMediaItems(List list) {
        verifyApplicationThread();
        super.addMediaItems(list);
    }

    @Override
    public final void replaceMediaItems(int i, int i2, List list) {
        verifyApplicationThread();
        super.replaceMediaItems(i, i2, list);
    }

    @Override
    public final long getCurrentPosition() {
        verifyApplicationThread();
        // buildPlaybackState reports 0 instead of calling this when canGetItem is false, and it
        // does the same for getContentPosition.
        return super.getCurrentPosition();
    }

    @Override
    public final void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        verifyApplicationThread();
        super.setTrackSelectionParameters(parameters);
    }

    @Override
    public final long getSeekForwardIncrement() {
        verifyApplicationThread();
        return getWrappedPlayer().getSeekForwardIncrement();
    }

    @Override
    public final void removeMediaItem(int i) {
        verifyApplicationThread();
        super.removeMediaItem(i);
    }

    @Override
    public final void seekTo(long j) {
        verifyApplicationThread();
        super.seekTo(j);
    }

    @Override
    public final void removeMediaItems(int i, int i2) {
        verifyApplicationThread();
        super.removeMediaItems(i, i2);
    }

    /**
     * This method does not check the thread itself, but isCommandAvailable and every getter it calls do, so it
     * must also run on the application thread.
     */
    public final Player.PositionInfo buildPlaybackState() {
        // canGetItem gates the media item, positions and ad indices, and canGetTimeline gates both
        // indices and the timeline checks. The PositionInfo built at the end follows media3's
        // order: window uid, item index, item, period uid, period index, position, content
        // position, ad group index and ad index, with both uids left null.
        boolean canGetItem = isCommandAvailable(16);
        boolean canGetTimeline = isCommandAvailable(17);
        // Without timeline access both indices default to 0, so the non-negative checks pass and
        // the timeline block is skipped.
        int itemIndex = canGetTimeline ? getCurrentMediaItemIndex() : 0;
        Strings.check(itemIndex >= 0);
        int periodIndex = canGetTimeline ? getCurrentPeriodIndex() : 0;
        Strings.check(periodIndex >= 0);
        if (canGetTimeline) {
            // The timeline is fetched once and serves both the window count and the window lookup.
            // An empty timeline skips both checks, so index 0 is accepted with no windows.
            Timeline timeline = getCurrentTimeline();
            // With a non-empty timeline, the item index must lie inside it. The period index must
            // already be within the window's first..last period range, so constrainValue leaves it unchanged.
            if (!timeline.isEmpty()) {
                // getWindow is reached only after itemIndex is confirmed below getWindowCount, so
                // it is never asked for a window that does not exist.
                Strings.check(itemIndex < timeline.getWindowCount());
                // A fresh Timeline.Window is filled for the lookup, with 0 as the default position
                // projection.
                Timeline.Window window = timeline.getWindow(itemIndex, new Timeline.Window(), 0L);
                // For example, if window 1 spans periods 2 to 4, periodIndex 3 comes back
                // unchanged and passes, while periodIndex 5 becomes 4 and the check receives
                // false.
                Strings.check(periodIndex == Util.constrainValue(periodIndex, window.firstPeriodIndex, window.lastPeriodIndex));
            }
        }
        // Fields whose isCommandAvailable check fails fall back to null, 0 or -1 without querying the player.
        return new Player.PositionInfo((Object) null, itemIndex, canGetItem ? getCurrentMediaItem() : null, (Object) null, periodIndex, canGetItem ? getCurrentPosition() : 0L, canGetItem ? getContentPosition() : 0L, canGetItem ? getCurrentAdGroupIndex() : -1, canGetItem ? getCurrentAdIndexInAdGroup() : -1);
    }

    @Override
    public final MediaItem getCurrentMediaItem() {
        verifyApplicationThread();
        // getCurrentMediaItemOrNull and buildPlaybackState reach this only after
        // isCommandAvailable(16) passes.
        return getWrappedPlayer().getCurrentMediaItem();
    }

    @Override
    public final void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        verifyApplicationThread();
        super.setVideoSurfaceHolder(surfaceHolder);
    }

    public final SessionPositionInfo buildPlaybackInfo() {
        // canGetItem is checked here and again inside buildPlaybackState, so the thread check runs
        // several times for each snapshot.
        boolean canGetItem = isCommandAvailable(16);
        Object defaultInfo = SessionPositionInfo.DEFAULT;
        Player.PositionInfo playbackState = buildPlaybackState();
        // Each getter is skipped when canGetItem is false. Durations and the live offset become
        // -9223372036854775807 (Long.MIN_VALUE + 1); positions, the percentage and the buffered
        // duration become 0; and the ad flag becomes false. elapsedRealtime marks the moment the
        // snapshot was taken.
        return new SessionPositionInfo(playbackState, canGetItem && isPlayingAd(), SystemClock.elapsedRealtime(), canGetItem ? getDuration() : -9223372036854775807L, canGetItem ? getBufferedPosition() : 0L, canGetItem ? getBufferedPercentage() : 0, canGetItem ? getTotalBufferedDuration() : 0L, canGetItem ? getCurrentLiveOffset() : -9223372036854775807L, canGetItem ? getContentDuration() : -9223372036854775807L, canGetItem ? getContentBufferedPosition() : 0L);
    }

    @Override
    public final void seekToPrevious() {
        verifyApplicationThread();
        super.seekToPrevious();
    }

    /**
     * Returns null instead of reading the item when isCommandAvailable(16) is false.
     */
    public final MediaItem getCurrentMediaItemOrNull() {
        if (isCommandAvailable(16)) {
            return getCurrentMediaItem();
        }
        return null;
    }

    @Override
    public final PlaybackException getPlayerError() {
        verifyApplicationThread();
        return super.getPlayerError();
    }

    /**
     * When the timeline is unavailable but an item is readable, returns a timeline built around
     * this player. When neither is available, returns Timeline.EMPTY.
     */
    public final Timeline getCurrentTimelineWithCommandCheck() {
        // Command 17 guards the timeline read, the same gate as canGetTimeline in
        // buildPlaybackState.
        if (isCommandAvailable(17)) {
            // The timeline check comes first, so a full timeline is preferred even when an item is
            // also readable.
            return getCurrentTimeline();
        }
        // getCurrentMediaItemOrNull applies the command 16 gate, so the item is read only when
        // that command is available.
        if (getCurrentMediaItemOrNull() != null) {
            return new CurrentItemTimeline(this);
        }
        // With neither command available, the empty timeline is returned, never null.
        return Timeline.EMPTY;
    }

    @Override
    public final boolean isLoading() {
        verifyApplicationThread();
        return getWrappedPlayer().isLoading();
    }

    @Override
    public final void setPlayWhenReady(boolean z) {
        verifyApplicationThread();
        getWrappedPlayer().setPlayWhenReady(z);
    }

    /**
     * Returns MediaMetadata.EMPTY when isCommandAvailable(18) is false, so callers never get null.
     */
    public final MediaMetadata getCurrentPlaylistMetadata() {
        if (isCommandAvailable(18)) {
            // getPlaylistMetadata repeats the thread check that isCommandAvailable has already
            // made.
            return getPlaylistMetadata();
        }
        return MediaMetadata.EMPTY;
    }

    @Override
    public final void seekToNextMediaItem() {
        verifyApplicationThread();
        super.seekToNextMediaItem();
    }

    @Override
    public final void setDeviceVolume(int i) {
        verifyApplicationThread();
        super.setDeviceVolume(i);
    }

    /**
     * isDeviceMuted is called only when isCommandAvailable(23) passes; otherwise the result is false.
     */
    public final boolean isDeviceMutedWithCommandCheck() {
        return isCommandAvailable(23) && isDeviceMuted();
    }

    @Override
    public final void seekToNext() {
        verifyApplicationThread();
        getWrappedPlayer().seekToNext();
    }

    @Override
    public final long getMaxSeekToPreviousPosition() {
        verifyApplicationThread();
        return getWrappedPlayer().getMaxSeekToPreviousPosition();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters value) {
        verifyApplicationThread();
        super.setPlaybackParameters(value);
    }

    @Override
    public final long getContentPosition() {
        verifyApplicationThread();
        return super.getContentPosition();
    }

    @Override
    public final void addMediaItems(int i, List list) {
        verifyApplicationThread();
        super.addMediaItems(i, list);
    }

    @Override
    public final void setVolume(float f) {
        verifyApplicationThread();
        super.setVolume(f);
    }

    @Override
    public final void clearMediaItems() {
        verifyApplicationThread();
        super.clearMediaItems();
    }

    @Override
    public final long getDuration() {
        verifyApplicationThread();
        return super.getDuration();
    }

    @Override
    public final void setPlaybackSpeed(float f) {
        verifyApplicationThread();
        super.setPlaybackSpeed(f);
    }

    @Override
    public final long getBufferedPosition() {
        verifyApplicationThread();
        return super.getBufferedPosition();
    }

    @Override
    public final boolean isCurrentMediaItemDynamic() {
        verifyApplicationThread();
        return getWrappedPlayer().isCurrentMediaItemDynamic();
    }

    @Override
    public final void clearVideoSurface() {
        verifyApplicationThread();
        super.clearVideoSurface();
    }

    @Override
    public final void increaseDeviceVolume(int i) {
        verifyApplicationThread();
        super.increaseDeviceVolume(i);
    }

    @Override
    public final int getPlaybackState() {
        verifyApplicationThread();
        return super.getPlaybackState();
    }

    @Override
    public final Tracks getCurrentTracks() {
        verifyApplicationThread();
        return super.getCurrentTracks();
    }

    @Override
    public final void increaseDeviceVolume() {
        verifyApplicationThread();
        getWrappedPlayer().increaseDeviceVolume();
    }

    @Override
    public final int getPlaybackSuppressionReason() {
        verifyApplicationThread();
        return super.getPlaybackSuppressionReason();
    }

    @Override
    public final MediaMetadata getMediaMetadata() {
        verifyApplicationThread();
        return getWrappedPlayer().getMediaMetadata();
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        verifyApplicationThread();
        return super.getPlaybackParameters();
    }

    @Override
    public final boolean isCurrentMediaItemLive() {
        verifyApplicationThread();
        return super.isCurrentMediaItemLive();
    }

    @Override
    public final CueGroup getCurrentCues() {
        verifyApplicationThread();
        return super.getCurrentCues();
    }

    @Override
    public final int getRepeatMode() {
        verifyApplicationThread();
        return super.getRepeatMode();
    }

    @Override
    public final int getMediaItemCount() {
        verifyApplicationThread();
        return getWrappedPlayer().getMediaItemCount();
    }

    @Override
    public final boolean isPlayingAd() {
        verifyApplicationThread();
        // buildPlaybackInfo joins this with && after canGetItem, so it is not called when
        // canGetItem is false.
        return super.isPlayingAd();
    }

    @Override
    public final void setPlaylistMetadata(MediaMetadata metadata) {
        verifyApplicationThread();
        super.setPlaylistMetadata(metadata);
    }

    @Override
    public final long getCurrentLiveOffset() {
        verifyApplicationThread();
        return getWrappedPlayer().getCurrentLiveOffset();
    }

    @Override
    public final int getCurrentAdGroupIndex() {
        verifyApplicationThread();
        // buildPlaybackState reports -1 here, and for the ad index, when canGetItem is false.
        return super.getCurrentAdGroupIndex();
    }

    @Override
    public final long getTotalBufferedDuration() {
        verifyApplicationThread();
        return super.getTotalBufferedDuration();
    }

    @Override
    public final int getCurrentMediaItemIndex() {
        verifyApplicationThread();
        // buildPlaybackState checks this against zero and against the timeline's window count.
        return super.getCurrentMediaItemIndex();
    }

    @Override
    public final void stop() {
        verifyApplicationThread();
        super.stop();
    }

    @Override
    public final void seekTo(int i, long j) {
        verifyApplicationThread();
        // The index and position reach the wrapped player unchanged; this override adds only the
        // thread check.
        getWrappedPlayer().seekTo(i, j);
    }

    @Override
    public final void decreaseDeviceVolume(int i) {
        verifyApplicationThread();
        super.decreaseDeviceVolume(i);
    }

    @Override
    public final void setShuffleModeEnabled(boolean z) {
        verifyApplicationThread();
        super.setShuffleModeEnabled(z);
    }

    @Override
    public final Player.Commands getAvailableCommands() {
        verifyApplicationThread();
        // Reads the wrapped player's command set directly, and isCommandAvailable also asks the
        // wrapped player, so both reflect the same source.
        return getWrappedPlayer().getAvailableCommands();
    }

    @Override
    public final void removeListener(Player.Listener listener) {
        verifyApplicationThread();
        // Removal is checked like addListener, so a listener added on the application thread must
        // also be removed there.
        super.removeListener(listener);
    }

    @Override
    public final void setMediaItem(MediaItem item, long j) {
        verifyApplicationThread();
        super.setMediaItem(item, j);
    }

    @Override
    public final void addMediaItem(MediaItem item) {
        verifyApplicationThread();
        super.addMediaItem(item);
    }

    @Override
    public final boolean isCurrentMediaItemSeekable() {
        verifyApplicationThread();
        return super.isCurrentMediaItemSeekable();
    }

    @Override
    public final void setDeviceVolume(int i, int i2) {
        // The volume and flags reach ForwardingPlayer unchanged, and the only added step is the
        // thread check.
        verifyApplicationThread();
        super.setDeviceVolume(i, i2);
    }

    @Override
    public final void decreaseDeviceVolume() {
        verifyApplicationThread();
        super.decreaseDeviceVolume();
    }

    @Override
    public final void moveMediaItems(int i, int i2, int i3) {
        verifyApplicationThread();
        super.moveMediaItems(i, i2, i3);
    }

    @Override
    public final void setDeviceMuted(boolean z) {
        verifyApplicationThread();
        super.setDeviceMuted(z);
    }

    @Override
    public final int getDeviceVolume() {
        verifyApplicationThread();
        return super.getDeviceVolume();
    }
}
