/*
 * Presents a remote cast session as a media3 SimpleBasePlayer. media3 calls the handle* overrides,
 * which update the shared PlaylistState and turn requests into command objects that handleEvents
 * sends to the CastController one by one. getState rebuilds the whole player state from the
 * playlist and PlaylistState on each call, and invalidateState asks media3 for it again after each
 * change. onStatus, loadFailed and speedRefused fold receiver reports and failures into the same
 * PlaylistState. setPlaylist gives the player its items; until it does, getState reports an empty
 * idle player.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Assertions;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public final class CastPlayer extends SimpleBasePlayer {
    /**
     * Commands advertised in every built state, given as media3 Player command codes; getState
     * never varies them.
     */
    public static final Player.Commands DEFAULT_OPTIONS;
    public boolean pending;
    /**
     * Last volume, clamped to 0..1 when set here or taken as the receiver reports it; null until
     * either happens.
     */
    public Float volume;
    public final CastController remoteSession;
    /**
     * Maps a SearchRequest's index to the CastRequest to load; a null result is shown as a missing
     * part.
     */
    public final MethodReference trackLookup;
    public final Function3 queueUpdate;
    public final MethodReference castFactory;
    public final Function0 sessionTimer;
    /**
     * Called with request, start position and speed; a non-null CastRenderer makes the load start
     * from 0 at speed 1.
     */
    public final Function3 playbackUpdate;
    /**
     * Handler on the player's looper, so posted refreshes and the speed reset run on the player's
     * thread.
     */
    public final Handler handler;
    public final PlaylistState playlistState;
    public final Object speedController;
    public List playlist;
    public final Object sessionLock;
    public final EventSink2 sessionListener;
    /**
     * Kept as one instance so handleSetVolume can cancel a pending refresh before scheduling
     * another.
     */
    public final Runnable refreshTask;

    static {
        Player.Commands.Builder builder = new Player.Commands.Builder();
        builder.addAll(1, 2, 3, 4, 5, 10, 6, 8, 7, 9, 11, 12, 13, 31, 20, 16, 17, 18, 23, 33, 34, 32);
        DEFAULT_OPTIONS = builder.build();
    }

    public CastPlayer(Looper looper, CastController castController, MethodReference trackLookup, Function3 queueUpdate, MethodReference castFactory, Function0 sessionTimer, Function3 playbackUpdate, Function0 timeSource) {
        super(looper);
        this.remoteSession = castController;
        this.trackLookup = trackLookup;
        this.queueUpdate = queueUpdate;
        this.castFactory = castFactory;
        this.sessionTimer = sessionTimer;
        this.playbackUpdate = playbackUpdate;
        this.handler = new Handler(looper);
        // PlaylistState receives bound references to the controller's canPlayAt and this player's
        // logTiming.
        this.playlistState = new PlaylistState(new MethodReference(1, castController, CastController.class, "canPlayAt", "canPlayAt(F)Z", 0, 13), new MethodReference(1, this, CastPlayer.class, "logTiming", "logTiming(Lapp/valtario/cast/RemoteSession$Timing;)V", 0, 14));
        this.speedController = new Object();
        this.playlist = CollectionsKt.emptyList();
        this.sessionLock = new Object();
        this.sessionListener = new EventSink2(2, this);
        // The listener stays registered until handleRelease removes it.
        castController.listeners.add(this.sessionListener);
        this.refreshTask = this::invalidateState;
    }

    @Override
    public final State getState() {
        // Starts from the builder's neutral defaults (nothing playing, idle, no error, seek steps
        // of 5 s, 15 s and 3 s, default parameters, volume 1, an empty playlist and timeline,
        // index -1, unset positions, discontinuity reason 5), then overlays real state.
        // -9223372036854775807L (C.TIME_UNSET) marks an unset time.
        State.Builder builder = new State.Builder();
        builder.setAvailableCommands(DEFAULT_OPTIONS);
        PlaylistState state = this.playlistState;
        builder.setPlayWhenReady(state.playing, 1);
        builder.setPlaybackParameters(new PlaybackParameters(state.effectiveSpeed()));
        String errorMessage = state.errorMessage;
        // The error is set before the empty check, so an empty playlist still reports it with an
        // idle state.
        if (errorMessage != null) {
            builder.setPlayerError(new PlaybackException(errorMessage, null, 1001));
        }
        if (this.playlist.isEmpty()) {
            builder.setPlaybackState(1);
            return builder.build();
        }
        Iterable<MediaItem> iterable = this.playlist;
        ArrayList items = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        int index = 0;
        for (Object element : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            MediaItem bitmapRequest = (MediaItem) element;
            List durations = state.durations;
            // Durations may be shorter than the playlist; a missing entry counts as 0 and so
            // becomes an unset duration.
            long longValue = ((Number) (index >= 0 && index < durations.size() ? durations.get(index) : 0L)).longValue();
            // The UID starts with the index, so one mediaId used twice still gives distinct UIDs,
            // e.g. 0:abc and 1:abc, and the duplicate check below passes.
            MediaItemData.Builder itemBuilder = new MediaItemData.Builder(index + ":" + bitmapRequest.mediaId);
            itemBuilder.setMediaItem(bitmapRequest);
            // Durations are stored in milliseconds; a non-positive one means unknown
            long durationUs = longValue > 0 ? longValue * 1000 : -9223372036854775807L;
            Strings.checkArgument(durationUs == -9223372036854775807L || durationUs >= 0);
            itemBuilder.setDurationUs(durationUs);
            // Every item is marked seekable, including those with an unknown duration.
            itemBuilder.setIsSeekable(true);
            items.add(itemBuilder.build());
            index = nextIndex;
        }
        long position = state.currentPosition();
        HashSet uids = new HashSet();
        for (int i = 0; i < items.size(); i++) {
            Assertions.checkState(uids.add(((MediaItemData) items.get(i)).uid), "Duplicate MediaItemData UID in playlist");
        }
        // The builder makes the timeline of the playlist.
        builder.setPlaylist(items);
        // The stored index is clamped into the playlist: with 3 items, 7 shows item 2 and -1 shows
        // item 0.
        builder.setCurrentMediaItemIndex(RangesKt.coerceIn(state.currentIndex, 0, CollectionsKt.getLastIndex(this.playlist)));
        builder.setContentPositionMs(PositionSupplier.getConstant(position));
        // Status ordinals 0 to 3 become media3 playback states 1 to 4 (idle, buffering, ready,
        // ended); any other ordinal is reported as unreachable and null is returned.
        int ordinal = state.status.ordinal();
        int playbackState = 1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                playbackState = 3;
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        ErrorReporter.reportUnreachable();
                        return null;
                    }
                    playbackState = 4;
                }
            } else {
                playbackState = 2;
            }
        }
        builder.setPlaybackState(playbackState);
        return builder.build();
    }

    /**
     * Sends each command in list order, then refreshes the state once. A SearchRequest is resolved
     * through trackLookup and loaded with a LoadMediaTask; play, pause and seek go through
     * runOnDispatch; a speed change is posted with speedRefused as its refusal callback. An
     * unknown command is reported as unreachable and the method returns at once, so later commands
     * are not sent and no refresh happens.
     */
    public final void handleEvents(List list) {
        for (PlayerCommand command : (List<PlayerCommand>) list) {
            boolean isLoad = command instanceof SearchRequest;
            CastController castController = this.remoteSession;
            if (isLoad) {
                SearchRequest searchRequest = (SearchRequest) command;
                float speed = searchRequest.speed;
                long position = searchRequest.position;
                Integer index = searchRequest.index;
                CastRequest in = (CastRequest) this.trackLookup.invoke(index);
                PlaylistState state = this.playlistState;
                CastRenderer cast = null;
                // A renderer is asked for only when a request was found and
                // PlaylistState.rendererEnabled is set.
                if (in != null && state.rendererEnabled) {
                    cast = (CastRenderer) this.playbackUpdate.invoke(in, Long.valueOf(position), Float.valueOf(speed));
                }
                this.sessionLock.getClass();
                // With a renderer, the request is copied with every field kept and the renderer
                // added.
                if (cast != null) {
                    if (in != null) {
                        String path = in.uri;
                        String title = in.title;
                        String artwork = in.artist;
                        String author = in.album;
                        String description = in.coverUri;
                        long duration = in.durationMs;
                        Map extraHeaders = in.headers;
                        String contentType = in.mimeType;
                        boolean streaming = in.viaPhone;
                        String language = in.fileName;
                        boolean local = in.onAir;
                        path.getClass();
                        title.getClass();
                        extraHeaders.getClass();
                        in = new CastRequest(path, title, artwork, author, description, duration, extraHeaders, contentType, streaming, language, cast, local);
                    } else {
                        in = null;
                    }
                }
                // A missing part marks the item's key with an error and refreshes through the
                // handler, without contacting the receiver.
                if (in == null) {
                    state.markError(searchRequest.itemKey, "This part of the book is missing");
                    handler.post(this::invalidateState);
                } else {
                    // A renderer takes over from the start at normal speed
                    if (cast != null) {
                        position = 0;
                    }
                    if (cast != null) {
                        speed = 1.0f;
                    }
                    boolean muted = searchRequest.muted;
                    // Handles a failed load of this request; when the controller refuses the post
                    // it is called at once with the localized Not casting message.
                    MultiActionHandler multiActionHandler = new MultiActionHandler(this, 8, searchRequest);
                    castController.getClass();
                    if (!castController.post(new LoadMediaTask(castController, multiActionHandler, in, position, muted, speed))) {
                        multiActionHandler.invoke(Localizer.current().text("Not casting"));
                    }
                }
            } else if (Strings.areEqual(command, PlayCommand.INSTANCE)) {
                CastController.runOnDispatch(castController, new ConnectionFactory(18));
            } else if (Strings.areEqual(command, PauseCommand.INSTANCE)) {
                CastController.runOnDispatch(castController, new ConnectionFactory(19));
            } else if (command instanceof SeekCommand) {
                CastController.runOnDispatch(castController, new CallbackDispatcher(29, (SeekCommand) command));
            } else if (command instanceof SpeedCommand) {
                castController.post(new DispatchTask(castController, new ResultCallback(0, (SpeedCommand) command), new MethodReference(1, this, CastPlayer.class, "speedRefused", "speedRefused(Ljava/lang/String;)V", 0, 12)));
            } else {
                ErrorReporter.reportUnreachable();
                return;
            }
        }
        // One refresh covers the whole batch, so media3 sees every change of the list together.
        invalidateState();
    }

    @Override
    protected final ListenableFuture<?> handleSetVolume(float f) {
        // Volume is clamped to 0..1 before storing and sending, e.g. 1.4 becomes 1 and -0.2
        // becomes 0.
        float clamped = RangesKt.coerceIn(f, 0.0f, 1.0f);
        this.volume = Float.valueOf(clamped);
        CastController castController = this.remoteSession;
        castController.getClass();
        CastController.runOnDispatch(castController, new PlayerSetter(clamped, 0));
        Handler handler = this.handler;
        Runnable refreshTask = this.refreshTask;
        // The refresh is debounced: each call cancels the pending one and schedules another 2 s
        // later, so a run of volume changes ends in a single refresh.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 2000L);
        // Completes at once without waiting for the receiver.
        return Futures.immediateVoidFuture();
    }

    /**
     * Replaces the items and durations, sets the speed and clears any error, then either idles
     * with no commands when durations is empty or builds load commands and sends them;
     * handleEvents refreshes the state in both cases. items must not be null.
     */
    public final void setPlaylist(List items, List durations, int index, long position, float speed, boolean autoPlay) {
        items.getClass();
        this.playlist = items;
        PlaylistState state = this.playlistState;
        state.getClass();
        state.durations = durations;
        state.speed = speed;
        state.errorMessage = null;
        List commands;
        if (durations.isEmpty()) {
            state.status = CastPlaybackStatus.IDLE;
            state.playing = false;
            commands = CollectionsKt.emptyList();
        } else {
            // The index is clamped against durations, not items: index 5 with 3 durations loads
            // index 2.
            commands = state.buildCommands(RangesKt.coerceIn(index, 0, CollectionsKt.getLastIndex(state.durations)), position, autoPlay);
        }
        handleEvents(commands);
    }

    @Override
    protected final ListenableFuture<?> handleSetPlaybackParameters(PlaybackParameters playbackParameters) {
        float f = playbackParameters.speed;
        CastController castController = this.remoteSession;
        // The shown speed changes even when no command is sent.
        this.playlistState.speed = f;
        // The remote speed follows the requested one; an update is sent only when the current
        // value differs, and a receiver that refuses it sets the state back to 1x (speedRefused).
        if (f != castController.speed) {
            castController.speed = f;
            handleEvents(CollectionsKt.listOf(new SpeedCommand(f)));
        }
        return Futures.immediateVoidFuture();
    }
    /** The session refused a speed: the state shows the part playing at 1x again. */
    public final void speedRefused(String message) {
        Log.w("ValtarioCast", "speed refused: " + message);
        // Posted, so the reset and refresh run on the handler's looper whichever thread the
        // refusal came from.
        handler.post(() -> {
            this.playlistState.speed = 1.0f;
            invalidateState();
        });
    }

    /** A part's load failed with message (on the handler's thread): the item shows the error. */
    public final void loadFailed(SearchRequest request, String message) {
        playlistState.markError(request.itemKey, message);
        invalidateState();
    }

    /** A receiver's status (null: the live media changed, nothing else is known): the state follows it. */
    public final void onStatus(CastStatus status) {
        if (status != null) {
            PlaylistState state = this.playlistState;
            if (status.error != null) {
                // An error marks the current index as the item key and leaves playing, status and
                // position as they were.
                state.markError(String.valueOf(state.currentIndex), status.error);
            } else {
                state.playing = status.state == PlaybackState2.PLAYING;
                // Only PLAYING sets playing; any receiver state other than IDLE and BUFFERING is
                // shown as READY.
                state.status = status.state == PlaybackState2.IDLE ? CastPlaybackStatus.IDLE : status.state == PlaybackState2.BUFFERING ? CastPlaybackStatus.BUFFERING : CastPlaybackStatus.READY;
                state.setPosition(status.positionMs);
            }
            // A positive reported duration replaces the current item's in a new list, e.g. [0, 0]
            // at index 1 with 90000 becomes [0, 90000].
            if (status.durationMs > 0 && state.currentIndex < state.durations.size()) {
                ArrayList durations = new ArrayList(state.durations);
                durations.set(state.currentIndex, status.durationMs);
                state.durations = durations;
            }
            // A null volume keeps the last known one.
            if (status.volume != null) {
                this.volume = status.volume;
            }
        }
        // The refresh runs even for a null status.
        invalidateState();
    }

    /**
     * Target of the bound reference given to PlaylistState; writes each timing to the debug log.
     */
    public final void logTiming(Object timing) {
        Log.d("ValtarioCast", "timing " + timing);
    }

    // Released (BackgroundTask kinds 28 and 29 drop what was posted before) and the waiting search.
    public boolean released;

    @Override
    protected final ListenableFuture<?> handleRelease() {
        released = true;
        // Removes the listener the constructor added to the controller.
        this.remoteSession.listeners.remove(this.sessionListener);
        return Futures.immediateVoidFuture();
    }

    /** The waiting search is taken: none waits any more. */
    public final void resetSearch() {
        playlistState.searchFilter = null;
        playlistState.searchQuery = null;
    }

    // media3's player commands (the advertised DEFAULT_OPTIONS) become the session's commands.
    @Override
    protected final ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        // playing is set before the command goes out, so the refresh at the end of handleEvents
        // already shows it.
        this.playlistState.playing = playWhenReady;
        handleEvents(CollectionsKt.listOf(playWhenReady ? PlayCommand.INSTANCE : PauseCommand.INSTANCE));
        return Futures.immediateVoidFuture();
    }

    /** A play on an idle cast (its receiver stopped) loads the current part again at the cast's place, as a seek to another part does. */
    @Override
    protected final ListenableFuture<?> handlePrepare() {
        PlaylistState state = this.playlistState;
        // Uses the stored index, position and playing flag, so the commands start from where the
        // state says playback is.
        handleEvents(state.buildCommands(state.currentIndex, state.currentPosition(), state.playing));
        return Futures.immediateVoidFuture();
    }

    /** A seek in the current part moves there; one to another part loads it. */
    @Override
    protected final ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        PlaylistState state = this.playlistState;
        // An unset position (C.TIME_UNSET) means the start of the item.
        long position = positionMs == -9223372036854775807L ? 0L : positionMs;
        // Index -1 means the current item; the position is stored first so the refreshed state
        // shows it before the receiver reports back.
        if (mediaItemIndex == state.currentIndex || mediaItemIndex == -1) {
            state.setPosition(position);
            handleEvents(CollectionsKt.listOf(new SeekCommand(position)));
        } else {
            // Loading another item keeps the current playing flag, so a seek leaves playback
            // playing or paused as it was.
            handleEvents(state.buildCommands(mediaItemIndex, position, state.playing));
        }
        return Futures.immediateVoidFuture();
    }
}
