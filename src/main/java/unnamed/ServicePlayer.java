/*
 * Wraps a Media3 Player for PlaybackService, forwarding most calls to the wrapped player while
 * routing skips and seeks through the service. Play, pause and seek calls are reported to the
 * service, together with the track position and media id read around the forwarded call. Available
 * commands are rewritten on each call depending on whether the service has a remoteSession. While
 * a remote session exists, volume and playback-parameter changes are dropped. Listeners are
 * registered with the wrapped player and also kept in a local list.
 */
package unnamed;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

public final class ServicePlayer extends ForwardingPlayer {
    /**
     * Local copy of the registered listeners, held in listeners.target. addListener keeps it free
     * of duplicates and removeListener prunes it.
     */
    public final ListenerSet listeners;
    public final int[] hiddenCommands;
    public final int[] remoteHiddenCommands;
    public final PlaybackService service;
    public final Player inner;

    public ServicePlayer(PlaybackService playbackService, Player player) {
        super(player);
        this.service = playbackService;
        this.inner = player;
        // hiddenCommands are removed when a remote session exists and added otherwise.
        // remoteHiddenCommands are removed only when a remote session exists.
        this.hiddenCommands = new int[]{7, 9, 6, 8, 11, 12};
        this.remoteHiddenCommands = new int[]{5, 10, 13};
        this.listeners = new ListenerSet(15, false);
    }

    @Override
    public final void addListener(Player.Listener playerListener) {
        super.addListener(playerListener);
        // The wrapped player receives every call through super, while the local list skips
        // listeners it already holds.
        ArrayList target = (ArrayList) this.listeners.target;
        if (!target.contains(playerListener)) {
            target.add(playerListener);
        }
    }

    public final void fastForward() {
        PlaybackService playbackService = this.service;
        playbackService.seekRelative(playbackService.getSkipForwardMs());
    }

    @Override
    public final Player.Commands getAvailableCommands() {
        Player.Commands availableCommands = getWrappedPlayer().getAvailableCommands();
        // A playback state of 0 returns the wrapped player's commands unchanged. inner is the same
        // player that getWrappedPlayer() returns.
        if (this.inner.getPlaybackState() == 0) {
            return availableCommands;
        }
        int[] hidden = this.hiddenCommands;
        // With a remote session both arrays are removed, nine command ids in all. Without one, the
        // six hiddenCommands are added. Each array is copied before it reaches the builder, so the
        // builder never sees the field arrays.
        if (this.service.remoteSession != null) {
            Player.Commands.Builder commandsBuilder = availableCommands.buildUpon();
            int[] copyOf = Arrays.copyOf(hidden, hidden.length);
            commandsBuilder.removeAll(copyOf);
            int[] iArr = this.remoteHiddenCommands;
            int[] copyOf2 = Arrays.copyOf(iArr, iArr.length);
            commandsBuilder.removeAll(copyOf2);
            return commandsBuilder.build();
        }
        Player.Commands.Builder commandsBuilder2 = availableCommands.buildUpon();
        int[] copyOf3 = Arrays.copyOf(hidden, hidden.length);
        commandsBuilder2.addAll(copyOf3);
        return commandsBuilder2.build();
    }

    @Override
    public final long getContentPosition() {
        return getWrappedPlayer().getContentPosition();
    }

    @Override
    public final long getCurrentPosition() {
        return getWrappedPlayer().getCurrentPosition();
    }

    @Override
    public final boolean isCommandAvailable(int i) {
        // Goes through the overridden getAvailableCommands, so the same remote-session filtering
        // applies here.
        return getAvailableCommands().contains(i);
    }

    @Override
    public final void pause() {
        PlaybackService playbackService = this.service;
        // The media id is read before pausing and the track position after. reportState runs only
        // when both are non-null, and the position is passed as both of its first two arguments.
        String currentMediaId = playbackService.getCurrentMediaId();
        getWrappedPlayer().pause();
        Pair currentItemPosition = playbackService.getCurrentTrackPosition();
        if (currentItemPosition != null) {
            String itemId = (String) currentItemPosition.getFirst();
            long longValue = ((Number) currentItemPosition.getSecond()).longValue();
            if (currentMediaId != null) {
                playbackService.reportState(longValue, longValue, itemId, "pause", currentMediaId);
            }
        }
    }

    @Override
    public final void play() {
        // Uses the same reporting as pause, with the state string play.
        PlaybackService playbackService = this.service;
        String currentMediaId = playbackService.getCurrentMediaId();
        getWrappedPlayer().play();
        Pair currentItemPosition = playbackService.getCurrentTrackPosition();
        if (currentItemPosition != null) {
            String itemId = (String) currentItemPosition.getFirst();
            long longValue = ((Number) currentItemPosition.getSecond()).longValue();
            if (currentMediaId != null) {
                playbackService.reportState(longValue, longValue, itemId, "play", currentMediaId);
            }
        }
    }

    @Override
    public final void removeListener(Player.Listener playerListener) {
        super.removeListener(playerListener);
        ((ArrayList) this.listeners.target).remove(playerListener);
    }

    public final void rewind() {
        PlaybackService playbackService = this.service;
        // The skip-back step is negated so seekRelative moves backwards; for example, a step of
        // 10000 becomes -10000.
        playbackService.seekRelative(-playbackService.getSkipBackMs());
    }

    @Override
    public final void seekBack() {
        PlaybackService playbackService = this.service;
        playbackService.seekRelative(-playbackService.getSkipBackMs());
    }

    @Override
    public final void seekForward() {
        PlaybackService playbackService = this.service;
        playbackService.seekRelative(playbackService.getSkipForwardMs());
    }

    @Override
    public final void seekTo(long j) {
        // Both index reads happen before the seek, so they hold the same value. onSeekResolved and
        // the event's Pair both get the pre-seek item index.
        int currentIndex = getWrappedPlayer().getCurrentMediaItemIndex();
        PlaybackService playbackService = this.service;
        // The track position is captured before seeking, so the seek event carries where playback
        // was. The media id is read after the seek.
        Pair currentItemPosition = playbackService.getCurrentTrackPosition();
        int seekIndex = getWrappedPlayer().getCurrentMediaItemIndex();
        playbackService.onSeekResolved(seekIndex, j);
        super.seekTo(j);
        String currentMediaId = playbackService.getCurrentMediaId();
        playbackService.sendEvent(currentItemPosition, "seek", currentMediaId, new Pair<>(currentIndex, j));
    }

    @Override
    public final void seekTo(int i, long j) {
        PlaybackService playbackService = this.service;
        Pair currentItemPosition = playbackService.getCurrentTrackPosition();
        // onSeekResolved is told the target before the wrapped player seeks. The event carries the
        // requested index and position.
        playbackService.onSeekResolved(i, j);
        getWrappedPlayer().seekTo(i, j);
        String currentMediaId = playbackService.getCurrentMediaId();
        playbackService.sendEvent(currentItemPosition, "seek", currentMediaId, new Pair<>(i, j));
    }

    @Override
    public final void seekToDefaultPosition(int i) {
        PlaybackService playbackService = this.service;
        Pair currentItemPosition = playbackService.getCurrentTrackPosition();
        super.seekToDefaultPosition(i);
        // No target Pair is sent, because the player chooses the default position itself.
        playbackService.sendEvent(currentItemPosition, "seek", playbackService.getCurrentMediaId(), null);
    }

    /**
     * Next and previous, like fast-forward and rewind, move by the skip steps through seekRelative.
     */
    @Override
    public final void seekToNext() {
        PlaybackService playbackService = this.service;
        playbackService.seekRelative(playbackService.getSkipForwardMs());
    }

    @Override
    public final void seekToPrevious() {
        PlaybackService playbackService = this.service;
        playbackService.seekRelative(-playbackService.getSkipBackMs());
    }

    @Override
    public final void setPlayWhenReady(boolean z) {
        // True is reported as play and false as pause, after the wrapped player's flag has been
        // set.
        String str = z ? "play" : "pause";
        PlaybackService playbackService = this.service;
        String currentMediaId = playbackService.getCurrentMediaId();
        getWrappedPlayer().setPlayWhenReady(z);
        Pair currentItemPosition = playbackService.getCurrentTrackPosition();
        if (currentItemPosition != null) {
            String itemId = (String) currentItemPosition.getFirst();
            long longValue = ((Number) currentItemPosition.getSecond()).longValue();
            if (currentMediaId != null) {
                playbackService.reportState(longValue, longValue, itemId, str, currentMediaId);
            }
        }
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters parameters) {
        // While a remote session exists, new parameters are ignored without any error.
        if (this.service.remoteSession == null) {
            super.setPlaybackParameters(parameters);
        }
    }

    @Override
    public final void setVolume(float f) {
        // Volume changes are likewise dropped while a remote session exists.
        if (this.service.remoteSession == null) {
            super.setVolume(f);
        }
    }
}
