package unnamed;

import android.util.SparseBooleanArray;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

/**
 * Wraps a player so that seeks and play or pause go through PlaybackService and are reported to
 * it. It also trims the available commands depending on whether the session is remote.
 */
public final class ServicePlayer extends ForwardingPlayer {
    public final ListenerSet listeners;
    public final int[] hiddenCommands;
    public final int[] remoteHiddenCommands;
    public final PlaybackService service;
    public final Player inner;

    public ServicePlayer(PlaybackService playbackService, Player player) {
        super(player);
        this.service = playbackService;
        this.inner = player;
        // On a remote session hiddenCommands are removed from the inner player's set; otherwise
        // they are added. remoteHiddenCommands are removed only for remote sessions.
        this.hiddenCommands = new int[]{7, 9, 6, 8, 11, 12};
        this.remoteHiddenCommands = new int[]{5, 10, 13};
        this.listeners = new ListenerSet(15, false);
    }

    @Override
    public final void addListener(PlayerListener playerListener) {
        super.addListener(playerListener);
        // Listeners are also kept in this set's list without duplicates; removeListener drops them
        // from both.
        ArrayList target = (ArrayList) this.listeners.target;
        if (!target.contains(playerListener)) {
            target.add(playerListener);
        }
    }

    @Override
    public final void fastForward() {
        PlaybackService playbackService = this.service;
        PlaybackService.seekRelative(playbackService, playbackService.seekStepMs, PlaybackService.getCurrentMediaId(playbackService));
    }

    @Override
    public final Commands getAvailableCommands() {
        Commands availableCommands = ((Player) this.player).getAvailableCommands();
        // With playback state 0 the inner player's commands pass through unchanged.
        if (this.inner.getPlaybackState() == 0) {
            return availableCommands;
        }
        int i = PlaybackService.SEEK_GUARD;
        int[] hidden = this.hiddenCommands;
        if (this.service.isRemoteSession()) {
            CommandsBuilder commandsBuilder = new CommandsBuilder(availableCommands);
            int[] copyOf = Arrays.copyOf(hidden, hidden.length);
            FlagSet flagSet = commandsBuilder.flags;
            for (int i2 : copyOf) {
                Strings.checkState(!flagSet.flag);
                ((SparseBooleanArray) flagSet.payload).delete(i2);
            }
            int[] iArr = this.remoteHiddenCommands;
            int[] copyOf2 = Arrays.copyOf(iArr, iArr.length);
            for (int i3 : copyOf2) {
                Strings.checkState(!flagSet.flag);
                ((SparseBooleanArray) flagSet.payload).delete(i3);
            }
            return commandsBuilder.build();
        }
        // On a local session hiddenCommands are added, so they count as available even if the
        // inner player lacks them.
        CommandsBuilder commandsBuilder2 = new CommandsBuilder(availableCommands);
        int[] copyOf3 = Arrays.copyOf(hidden, hidden.length);
        commandsBuilder2.flags.addAll(copyOf3);
        return commandsBuilder2.build();
    }

    @Override
    public final long getContentPosition() {
        return this.service.seekStepMs;
    }

    @Override
    public final long getCurrentPosition() {
        return this.service.seekStepMs;
    }

    @Override
    public final boolean isCommandAvailable(int i) {
        // Goes through getAvailableCommands, so the remote and local trimming also applies to
        // single checks.
        return getAvailableCommands().contains(i);
    }

    @Override
    public final void pause() {
        PlaybackService playbackService = this.service;
        // The media id is read before the call and the item position after it. A report is sent
        // only when both exist, with that position passed twice.
        String currentMediaId = PlaybackService.getCurrentMediaId(playbackService);
        ((Player) this.player).pause();
        Pair currentItemPosition = playbackService.getCurrentItemPosition();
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
        PlaybackService playbackService = this.service;
        String currentMediaId = PlaybackService.getCurrentMediaId(playbackService);
        ((Player) this.player).play();
        Pair currentItemPosition = playbackService.getCurrentItemPosition();
        if (currentItemPosition != null) {
            String itemId = (String) currentItemPosition.getFirst();
            long longValue = ((Number) currentItemPosition.getSecond()).longValue();
            if (currentMediaId != null) {
                playbackService.reportState(longValue, longValue, itemId, "play", currentMediaId);
            }
        }
    }

    @Override
    public final void removeListener(PlayerListener playerListener) {
        super.removeListener(playerListener);
        ((ArrayList) this.listeners.target).remove(playerListener);
    }

    @Override
    public final void rewind() {
        PlaybackService playbackService = this.service;
        PlaybackService.seekRelative(playbackService, -playbackService.seekStepMs, PlaybackService.getCurrentMediaId(playbackService));
    }

    @Override
    public final void seekBack() {
        PlaybackService playbackService = this.service;
        PlaybackService.seekRelative(playbackService, -playbackService.seekStepMs, PlaybackService.getCurrentMediaId(playbackService));
    }

    @Override
    public final void seekForward() {
        PlaybackService playbackService = this.service;
        PlaybackService.seekRelative(playbackService, playbackService.seekStepMs, PlaybackService.getCurrentMediaId(playbackService));
    }

    @Override
    public final void seekTo(long j) {
        // The index and the item position are captured before the seek, so the event carries the
        // pre-seek values.
        int currentIndex = ((Player) this.player).getCurrentMediaItemIndex();
        int i = PlaybackService.SEEK_GUARD;
        PlaybackService playbackService = this.service;
        Pair currentItemPosition = playbackService.getCurrentItemPosition();
        int seekIndex = ((Player) this.player).getCurrentMediaItemIndex();
        int i2 = PlaybackService.SEEK_GUARD;
        // The order is service position first, then the player seek, then the event.
        playbackService.setPlaybackPosition(seekIndex, j);
        super.seekTo(j);
        String currentMediaId = PlaybackService.getCurrentMediaId(playbackService);
        playbackService.sendEvent(currentItemPosition, "seek", currentMediaId, new Pair<>(currentIndex, j));
    }

    @Override
    public final void seekTo(int i, long j) {
        int i2 = PlaybackService.SEEK_GUARD;
        PlaybackService playbackService = this.service;
        Pair currentItemPosition = playbackService.getCurrentItemPosition();
        int i3 = PlaybackService.SEEK_GUARD;
        playbackService.setPlaybackPosition(i, j);
        ((Player) this.player).seekTo(i, j);
        String currentMediaId = PlaybackService.getCurrentMediaId(playbackService);
        playbackService.sendEvent(currentItemPosition, "seek", currentMediaId, new Pair<>(i, j));
    }

    @Override
    public final void seekToDefaultPosition(int i) {
        // Unlike the other seeks, this does not set the service position, and the event carries no
        // target pair.
        int i2 = PlaybackService.SEEK_GUARD;
        PlaybackService playbackService = this.service;
        Pair currentItemPosition = playbackService.getCurrentItemPosition();
        super.seekToDefaultPosition(i);
        playbackService.sendEvent(currentItemPosition, "seek", PlaybackService.getCurrentMediaId(playbackService), null);
    }

    /**
     * Next and previous, like fast-forward and rewind, move by seekStepMs through seekRelative.
     */
    @Override
    public final void seekToNext() {
        PlaybackService playbackService = this.service;
        PlaybackService.seekRelative(playbackService, playbackService.seekStepMs, PlaybackService.getCurrentMediaId(playbackService));
    }

    @Override
    public final void seekToPrevious() {
        PlaybackService playbackService = this.service;
        PlaybackService.seekRelative(playbackService, -playbackService.seekStepMs, PlaybackService.getCurrentMediaId(playbackService));
    }

    @Override
    public final void setPlayWhenReady(boolean z) {
        // True is reported as play and false as pause, with the same reporting rules as play() and
        // pause().
        String str = z ? "play" : "pause";
        PlaybackService playbackService = this.service;
        String currentMediaId = PlaybackService.getCurrentMediaId(playbackService);
        ((Player) this.player).setPlayWhenReady(z);
        Pair currentItemPosition = playbackService.getCurrentItemPosition();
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
        int i = PlaybackService.SEEK_GUARD;
        // Speed and volume changes are ignored while the session is remote.
        if (!this.service.isRemoteSession()) {
            super.setPlaybackParameters(parameters);
        }
    }

    @Override
    public final void setVolume(float f) {
        int i = PlaybackService.SEEK_GUARD;
        if (!this.service.isRemoteSession()) {
            super.setVolume(f);
        }
    }
}
