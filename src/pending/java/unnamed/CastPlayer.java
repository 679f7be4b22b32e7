package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Player whose commands go to the CastController and whose reported state is rebuilt from
 * playlistState on each buildPlaybackInfo call.
 */
public final class CastPlayer extends StatePlayer {
    public static final Commands DEFAULT_OPTIONS;
    public boolean pending;
    public Float volume;
    public final CastController remoteSession;
    public final MethodReference trackLookup;
    public final TriFunction queueUpdate;
    public final MethodReference castFactory;
    public final NullaryFunction sessionTimer;
    public final TriFunction playbackUpdate;
    public final Handler handler;
    public final PlaylistState playlistState;
    public final SpeedController speedController;
    public List playlist;
    public final SessionGuard sessionLock;
    public final EventSink2 sessionListener;
    public final PlayerTask refreshTask;

    static {
        // Command set advertised by this player; buildPlaybackInfo always reports exactly this
        // set.
        CommandsBuilder builder = new CommandsBuilder();
        builder.flags.addAll(1, 2, 3, 4, 5, 10, 6, 8, 7, 9, 11, 12, 13, 31, 20, 16, 17, 18, 23, 33, 34, 32);
        DEFAULT_OPTIONS = builder.build();
    }

    public CastPlayer(Looper looper, CastController castController, MethodReference trackLookup, TriFunction queueUpdate, MethodReference castFactory, NullaryFunction sessionTimer, TriFunction playbackUpdate, NullaryFunction timeSource) {
        super(looper);
        this.remoteSession = castController;
        this.trackLookup = trackLookup;
        this.queueUpdate = queueUpdate;
        this.castFactory = castFactory;
        this.sessionTimer = sessionTimer;
        this.playbackUpdate = playbackUpdate;
        this.handler = new Handler(looper);
        PlayerDefaults defaults = PlayerDefaults.INSTANCE;
        // playlistState asks the controller whether a position can be played and reports timing
        // through logTiming.
        this.playlistState = new PlaylistState(new MethodReference(1, castController, CastController.class, "canPlayAt", "canPlayAt(F)Z", 0, 13), new MethodReference(1, this, CastPlayer.class, "logTiming", "logTiming(Lapp/valtario/cast/RemoteSession$Timing;)V", 0, 14));
        this.speedController = new SpeedController(3);
        this.playlist = EmptyList.INSTANCE;
        this.sessionLock = new SessionGuard(16);
        // The listener is registered on the controller as soon as the player is built.
        this.sessionListener = new EventSink2(2, this);
        castController.listeners.add(this.sessionListener);
        this.refreshTask = new PlayerTask(this, 1);
    }

    @Override // unnamed.StatePlayer
    public final PlayerState buildPlaybackInfo() {
        // Start from neutral defaults, then overlay real state. -9223372036854775807L
        // (Long.MIN_VALUE + 1) marks an unset time.
        PlayerStateBuilder builder = new PlayerStateBuilder();
        builder.commands = Commands.EMPTY;
        builder.playing = false;
        builder.playingReason = 1;
        builder.playbackState = 1;
        builder.error = null;
        builder.seekBackMs = 5000L;
        builder.seekForwardMs = 15000L;
        builder.maxSeekToPreviousMs = 3000L;
        builder.playbackParams = PlaybackParams.DEFAULT;
        builder.trackSelection = TrackSelectionConfig.DEFAULT;
        builder.audioConfig = PlaybackConfig.DEFAULT;
        builder.volume = 1.0f;
        builder.gain = 1.0f;
        builder.videoSize = VideoDimensions.UNKNOWN;
        builder.captions = Captions.EMPTY;
        builder.deviceInfo = DeviceDetails.UNKNOWN;
        builder.deviceVolume = 0;
        builder.surfaceSize = SurfaceDimensions.UNKNOWN;
        builder.timedMetadata = new TimedMetadata(-9223372036854775807L, new MetadataEntry[0]);
        builder.playlist = ArrayBackedList.EMPTY;
        builder.timeline = TimelineBase.EMPTY;
        builder.playlistInfo = null;
        builder.currentInfo = null;
        builder.mediaInfo = MediaInfo.EMPTY;
        builder.currentIndex = -1;
        builder.adGroupIndex = -1;
        builder.adIndex = -1;
        builder.positionSupplier = null;
        builder.contentPosition = new PositionSupplier(-9223372036854775807L);
        PositionSupplier zeroPosition = PositionDefaults.ZERO;
        builder.contentBufferedPosition = zeroPosition;
        builder.adPosition = new PositionSupplier(-9223372036854775807L);
        builder.adBufferedPosition = zeroPosition;
        builder.totalBufferedDuration = zeroPosition;
        builder.discontinuityReason = 5;
        builder.commands = DEFAULT_OPTIONS;
        PlaylistState state = this.playlistState;
        builder.playing = state.playing;
        builder.playingReason = 1;
        builder.playbackParams = new PlaybackParams(state.effectiveSpeed());
        String errorMessage = state.errorMessage;
        // An error is reported only while errorMessage is set; it is stamped with the current
        // elapsed realtime.
        if (errorMessage != null) {
            builder.error = new PlaybackError(errorMessage, null, 1001, Bundle.EMPTY, SystemClock.elapsedRealtime());
        }
        // With an empty playlist, only the idle state (1) is reported, with no timeline or index.
        if (this.playlist.isEmpty()) {
            builder.playbackState = 1;
            return new PlayerState(builder);
        }
        Iterable<BitmapRequest> iterable = this.playlist;
        // Capacity hint; falls back to 10 when the iterable's size is unknown.
        ArrayList items = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        int index = 0;
        for (Object element : iterable) {
            int nextIndex = index + 1;
            // Only trips after more than Integer.MAX_VALUE items, when the counter wraps negative.
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            BitmapRequest bitmapRequest = (BitmapRequest) element;
            List durations = state.durations;
            // Items without a stored duration read as 0, which is treated as unknown below.
            long longValue = ((Number) (index >= 0 && index < durations.size() ? durations.get(index) : 0L)).longValue();
            // The uid prefixes the position, so the same id at positions 0 and 2 yields "0:x" and
            // "2:x".
            PlaylistItemBuilder itemBuilder = new PlaylistItemBuilder(index + ":" + bitmapRequest.id);
            itemBuilder.mediaItem = bitmapRequest;
            // Durations are stored in milliseconds; a non-positive one means unknown
            long durationUs = longValue > 0 ? longValue * 1000 : -9223372036854775807L;
            // For example, 1500 ms becomes 1,500,000 µs. A duration above Long.MAX_VALUE / 1000 ms
            // would overflow to a negative value and fail this check.
            Strings.checkArgument(durationUs == -9223372036854775807L || durationUs >= 0);
            itemBuilder.durationUs = durationUs;
            itemBuilder.seekable = true;
            items.add(new PlaylistItem(itemBuilder));
            index = nextIndex;
        }
        long position = state.currentPosition();
        HashSet uids = new HashSet();
        // Uids must be unique across the timeline; the index prefix normally guarantees this.
        for (int i = 0; i < items.size(); i++) {
            Strings.checkState("Duplicate MediaItemData UID in playlist", uids.add(((PlaylistItem) items.get(i)).uid));
        }
        builder.playlist = ImmutableLists.copyOf(items);
        builder.timeline = new PlaylistTimeline(builder.playlist);
        builder.playlistInfo = null;
        builder.currentInfo = null;
        // Keeps the index inside the playlist; for example, 7 with three items becomes 2.
        builder.currentIndex = TypeReferences.clampInt(state.currentIndex, 0, ListUtils.lastIndex(this.playlist));
        PositionSupplier currentPosition = new PositionSupplier(position);
        builder.positionSupplier = null;
        builder.contentPosition = currentPosition;
        // Status ordinals 0, 1, 2 and 3 map to playback states 1, 2, 3 and 4; any other ordinal is
        // unreachable.
        int ordinal = state.status.ordinal();
        int playbackState = 1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                playbackState = 3;
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        ErrorReporter.unreachable();
                        return null;
                    }
                    playbackState = 4;
                }
            } else {
                playbackState = 2;
            }
        }
        builder.playbackState = playbackState;
        return new PlayerState(builder);
    }

    public final void handleEvents(List list) {
        // Commands run in list order and the state is invalidated once at the end. An unrecognized
        // command returns early, so no invalidation happens.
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
                // A renderer is requested only when a track was found and rendering is enabled.
                if (in != null && state.rendererEnabled) {
                    cast = (CastRenderer) this.playbackUpdate.invoke(in, Long.valueOf(position), Float.valueOf(speed));
                }
                this.sessionLock.getClass();
                if (cast != null) {
                    // The request is rebuilt with the same fields plus the renderer. path, title
                    // and extraHeaders must be non-null, or getClass throws.
                    if (in != null) {
                        String path = in.path;
                        String title = in.title;
                        String artwork = in.artwork;
                        String author = in.author;
                        String description = in.description;
                        long duration = in.duration;
                        Map extraHeaders = in.extraHeaders;
                        String contentType = in.contentType;
                        boolean streaming = in.streaming;
                        String language = in.language;
                        boolean local = in.local;
                        path.getClass();
                        title.getClass();
                        extraHeaders.getClass();
                        in = new CastRequest(path, title, artwork, author, description, duration, extraHeaders, contentType, streaming, language, cast, local);
                    } else {
                        in = null;
                    }
                }
                // A missing track marks the item as failed and posts a refresh instead of loading.
                if (in == null) {
                    state.markError(searchRequest.itemKey, "This part of the book is missing");
                    handler.post(new PlayerTask(this, 0));
                } else {
                    // A renderer takes over from the start at normal speed
                    if (cast != null) {
                        position = 0;
                    }
                    if (cast != null) {
                        speed = 1.0f;
                    }
                    boolean muted = searchRequest.muted;
                    MultiActionHandler multiActionHandler = new MultiActionHandler(this, 8, searchRequest);
                    castController.getClass();
                    // When the controller refuses the task, the callback gets a "Not casting"
                    // error.
                    if (!castController.submit(new LoadMediaTask(castController, multiActionHandler, in, position, muted, speed))) {
                        Localizer localizer = Localizer.INSTANCE;
                        multiActionHandler.invoke(Localizer.current().error("Not casting"));
                    }
                }
            } else if (Strings.areEqual(command, PlayCommand.INSTANCE)) {
                CastController.enqueue(castController, new ConnectionFactory(18));
            } else if (Strings.areEqual(command, PauseCommand.INSTANCE)) {
                CastController.enqueue(castController, new ConnectionFactory(19));
            } else if (command instanceof SeekCommand) {
                CastController.enqueue(castController, new CallbackDispatcher(29, (SeekCommand) command));
            } else if (command instanceof SpeedCommand) {
                // When the remote side refuses a speed change, speedRefused is notified.
                castController.submit(new DispatchTask(castController, new ResultCallback(0, (SpeedCommand) command), new MethodReference(1, this, CastPlayer.class, "speedRefused", "speedRefused(Ljava/lang/String;)V", 0, 12)));
            } else {
                ErrorReporter.unreachable();
                return;
            }
        }
        invalidateState();
    }

    public final void setVolume(float f) {
        // Volume is kept within 0..1; for example, 1.4 becomes 1.0 and -0.2 becomes 0.
        float clamped = TypeReferences.clampFloat(f, 0.0f, 1.0f);
        this.volume = Float.valueOf(clamped);
        CastController castController = this.remoteSession;
        castController.getClass();
        CastController.enqueue(castController, new PlayerSetter(clamped, 0));
        Handler handler = this.handler;
        PlayerTask refreshTask = this.refreshTask;
        // Removing before posting means rapid calls leave a single refresh, 2 s after the last
        // call.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 2000L);
    }

    /**
     * The durations list decides whether there is anything to play. The index is clamped against
     * durations, not items.
     */
    public final void setPlaylist(List items, List durations, int index, long position, float speed, boolean autoPlay) {
        items.getClass();
        this.playlist = items;
        PlaylistState state = this.playlistState;
        state.getClass();
        state.durations = durations;
        state.speed = speed;
        // Any earlier error is cleared whenever a new playlist is set.
        state.errorMessage = null;
        List commands;
        // Empty durations leave the player idle and not playing, and no commands are sent.
        if (durations.isEmpty()) {
            state.status = PlaybackStatus.IDLE;
            state.playing = false;
            commands = EmptyList.INSTANCE;
        } else {
            commands = state.buildCommands(TypeReferences.clampInt(index, 0, ListUtils.lastIndex(state.durations)), position, autoPlay);
        }
        handleEvents(commands);
    }

    public final void setPlaybackSpeed(float f) {
        SpeedController controller = this.speedController;
        this.playlistState.getClass();
        SystemClock.elapsedRealtime();
        controller.getClass();
        CastController castController = this.remoteSession;
        this.speedController.getClass();
        // The remote speed is held at 1.0; an update is submitted only when the current value
        // differs.
        if (1.0f != castController.speed) {
            castController.speed = 1.0f;
            castController.submit(new SetDimensionAction(castController, 1.0f));
        }
    }
}
