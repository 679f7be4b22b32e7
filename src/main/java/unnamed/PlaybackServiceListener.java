/*
 * Passes media3 player callbacks to the owning PlaybackService, reading and writing its fields
 * such as pendingSeek, pausedAt, streamTitle and notificationPending directly. Several handlers
 * skip their position, progress and item work while remoteSession is set. Timeline changes resolve
 * a pending seek that may run past the current item, play and pause changes drive audio focus
 * through AudioFocusRules and AudioFocusHolder, and live-stream metadata updates the shown title.
 * The player field is checked at each use, and Strings.throwUninitialized is called when it is
 * null.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.extractor.metadata.icy.IcyInfo;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;

public final class PlaybackServiceListener implements Player.Listener {

    public final PlaybackService service;

    public PlaybackServiceListener(PlaybackService playbackService) {
        this.service = playbackService;
    }

    /**
     * Resolves service.pendingSeek once the timeline is known, spreading a position that overruns
     * the current item across the items that follow.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        timeline.getClass();
        PlaybackService playbackService = this.service;
        // The service handles the new timeline first; the pending seek is resolved afterwards
        // against the player's current timeline.
        playbackService.onTimelineChanged();
        // The pair is an item index and a position in milliseconds that may be larger than that
        // item's length.
        Pair<Integer, Long> pair = playbackService.pendingSeek;
        if (pair != null) {
            final int intValue = pair.getFirst().intValue();
            long longValue = pair.getSecond().longValue();
            ExoPlayer player = playbackService.player;
            if (player == null) {
                Strings.throwUninitialized("player");
                throw null;
            }
            final Timeline currentTimeline = player.getCurrentTimeline();
            currentTimeline.getClass();
            ExoPlayer player2 = playbackService.player;
            if (player2 == null) {
                Strings.throwUninitialized("player");
                throw null;
            }
            // A pending seek for an item that no longer exists in the timeline, or that is not the
            // current item, is dropped without seeking.
            if (intValue >= currentTimeline.getWindowCount() || player2.getCurrentMediaItemIndex() != intValue) {
                playbackService.pendingSeek = null;
                return;
            }
            final Timeline.Window window = new Timeline.Window();
            long durationMs = Util.usToMs(currentTimeline.getWindow(intValue, window, 0L).durationUs);
            // While the window duration is still unknown, pendingSeek stays set so a later
            // timeline change can resolve it.
            if (durationMs == -9223372036854775807L) {
                return;
            }
            playbackService.pendingSeek = null;
            final ArrayList<Long> durations = playbackService.itemDurations();
            // A position past the end of the current item carries over into the following items.
            Pair<Integer, Long> target;
            search:
            {
                // Only a position at or past the end of an item with a positive duration leads to
                // a seek; otherwise target stays null and the player is left where it is.
                if (durationMs > 0L && longValue >= durationMs) {
                    long remaining = longValue - durationMs;
                    int index = intValue + 1;
                    int last = durations.size() - 1;
                    // Example with durations [30000, 60000, 50000, 70000] and pending (1, 150000):
                    // remaining is 90000, item 2 takes 50000 leaving 40000, and 40000 < 70000
                    // gives target (3, 40000). An item whose duration is zero or less stops the
                    // walk there.
                    if (index <= last) {
                        while (true) {
                            long itemDuration = durations.get(index).longValue();
                            if (itemDuration > 0L && remaining >= itemDuration) {
                                remaining -= itemDuration;
                                if (index != last) {
                                    index++;
                                    continue;
                                }
                                break;
                            }
                            target = new Pair<>(index, remaining);
                            break search;
                        }
                    }
                    // Reached when the position overruns every later item, or when there is no
                    // later item. Pending (1, 500000) in the example above ends at (3, 70000), the
                    // end of the last item; a current item that is last stays at its own end.
                    int lastIndex = durations.size() - 1;
                    if (lastIndex <= intValue) {
                        target = new Pair<>(intValue, durationMs);
                    } else {
                        long lastDuration = durations.get(lastIndex).longValue();
                        target = new Pair<>(lastIndex, lastDuration >= 0L ? lastDuration : 0L);
                    }
                } else {
                    target = null;
                }
            }
            if (target == null) {
                return;
            }
            int targetIndex = target.getFirst().intValue();
            long targetPosition = target.getSecond().longValue();
            // The service is told the resolved target before the player seeks.
            playbackService.onSeekResolved(targetIndex, targetPosition);
            ExoPlayer player3 = playbackService.player;
            if (player3 == null) {
                Strings.throwUninitialized("player");
                throw null;
            }
            player3.seekTo(targetIndex, targetPosition);
        }
    }

    /**
     * z is the new play-when-ready flag and i the change reason. It logs system pauses,
     * repositions on play, records the pause time, asks for or gives up audio focus, and finally
     * refreshes the notification.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
        FocusRequestResult focusResult;
        int audioAttributesUsage;
        // A pause whose reason is neither 1 nor 5 is logged as paused-by-system.
        String str = (z || i == 1 || i == 5) ? null : "paused-by-system";
        PlaybackService playbackService = this.service;
        if (str != null) {
            playbackService.logEvent(str, i, null);
        }
        if (playbackService.remoteSession == null) {
            playbackService.scheduleUpdate();
        }
        if (z) {
            ExoPlayer player = playbackService.player;
            if (player == null) {
                Strings.throwUninitialized("player");
                throw null;
            }
            // Runs only when the player has items. A live stream goes to its live edge only if it was paused
            // earlier. Other items seek to resumePosition, or stay put when that is null.
            if (player.getMediaItemCount() != 0) {
                ExoPlayer activePlayer = playbackService.requirePlayer();
                if (playbackService.isLiveStream()) {
                    if (playbackService.pausedAt != null) {
                        activePlayer.seekToDefaultPosition();
                    }
                    playbackService.pausedAt = null;
                } else {
                    int index = activePlayer.getCurrentMediaItemIndex();
                    Number resumePosition = playbackService.resumePosition(index, activePlayer.getCurrentPosition());
                    if (resumePosition != null) {
                        activePlayer.seekTo(index, resumePosition.longValue());
                    }
                }
            }
        } else {
            // The wall-clock pause time is what makes the next play of a live stream jump to its
            // default position.
            playbackService.pausedAt = Long.valueOf(System.currentTimeMillis());
        }
        AudioFocusRules rules = playbackService.rules;
        if (rules == null) {
            Strings.throwUninitialized("rules");
            throw null;
        }
        FocusCallbacks callbacks = rules.callbacks;
        // With focus already granted, DUCK mode only reactivates; any other mode marks playback
        // wanted and resumes. Without focus, a request is made and its outcome picks the next
        // step.
        if (z) {
            if (rules.focusGranted) {
                if (rules.mode == AudioFocusMode2.DUCK) {
                    rules.setActive(true);
                    callbacks.update();
                } else {
                    rules.wantsPlayback = true;
                    rules.resume();
                }
            } else {
                // wantsPlayback stays false until the focus result below sets it.
                rules.wantsPlayback = false;
                AudioFocusHolder focus = ((PlaybackService) callbacks.owner).focus;
                if (focus == null) {
                    Strings.throwUninitialized("focus");
                    throw null;
                }
                // The holder's state ordinal decides the result: 0 makes a real request, 1 counts
                // as delayed and 2 as granted without asking the system again.
                int ordinal = focus.state.ordinal();
                if (ordinal == 0) {
                    AudioFocusRequestCompat request = focus.request;
                    AudioManager audioManager = focus.audioManager;
                    // API 26 and up request with the prebuilt AudioFocusRequest. Older releases
                    // pass the listener, a stream type and the focus gain as the duration hint.
                    if (Build.VERSION.SDK_INT >= 26) {
                        audioAttributesUsage = AudioManagerCompat.requestAudioFocus(audioManager, request);
                    } else {
                        AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = request.getOnAudioFocusChangeListener();
                        AudioAttributesCompat attributes = request.getAudioAttributesCompat();
                        attributes.getClass();
                        // Usages not listed in the switch keep the default stream 3; the same
                        // variable later holds the request result.
                        audioAttributesUsage = 3;
                        if (Build.VERSION.SDK_INT < 26) {
                            // Map the attributes' usage to a legacy stream type.
                            if ((attributes.getFlags() & 1) == 1) {
                                audioAttributesUsage = 1;
                            } else {
                                switch (attributes.getUsage()) {
                                    case 2:
                                        audioAttributesUsage = 0;
                                        break;
                                    case 3:
                                        audioAttributesUsage = 8;
                                        break;
                                    case 4:
                                        audioAttributesUsage = 4;
                                        break;
                                    case 5:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                        audioAttributesUsage = 5;
                                        break;
                                    case 6:
                                        audioAttributesUsage = 2;
                                        break;
                                    case 11:
                                        audioAttributesUsage = 10;
                                        break;
                                    case 13:
                                        audioAttributesUsage = 1;
                                        break;
                                }
                            }
                        } else {
                            try {
                                audioAttributesUsage = ((android.media.AudioAttributes) attributes.unwrap()).getVolumeControlStream();
                                if (audioAttributesUsage == Integer.MIN_VALUE) {
                                    audioAttributesUsage = 3;
                                }
                            } catch (RuntimeException unused) {
                            }
                        }
                        audioAttributesUsage = audioManager.requestAudioFocus(onAudioFocusChangeListener, audioAttributesUsage, request.getFocusGain());
                    }
                    // A request result of 1 means focus is held and 2 means it is pending;
                    // anything else is a failure and leaves the holder's state unchanged.
                    if (audioAttributesUsage == 1) {
                        focus.state = AudioState.HELD;
                        focusResult = FocusRequestResult.GRANTED;
                    } else if (audioAttributesUsage == 2) {
                        focus.state = AudioState.PENDING;
                        focusResult = FocusRequestResult.DELAYED;
                    } else {
                        focusResult = FocusRequestResult.FAILED;
                    }
                } else if (ordinal == 1) {
                    focusResult = FocusRequestResult.DELAYED;
                } else if (ordinal == 2) {
                    focusResult = FocusRequestResult.GRANTED;
                } else {
                    ErrorReporter.noBranchMatched();
                    return;
                }
                // Result ordinal 0 deactivates, 1 reactivates in DUCK mode or otherwise marks
                // playback wanted and resumes, and 2 resumes without touching wantsPlayback.
                int resultOrdinal = focusResult.ordinal();
                if (resultOrdinal == 0) {
                    rules.setActive(false);
                    callbacks.update();
                } else if (resultOrdinal == 1) {
                    if (rules.mode == AudioFocusMode2.DUCK) {
                        rules.focusGranted = true;
                        rules.setActive(true);
                        callbacks.update();
                    } else {
                        rules.wantsPlayback = true;
                        rules.resume();
                    }
                } else if (resultOrdinal == 2) {
                    rules.resume();
                } else {
                    ErrorReporter.noBranchMatched();
                    return;
                }
            }
        } else if (rules.ignoreNextPause) {
            rules.ignoreNextPause = false;
        } else {
            rules.wantsPlayback = false;
            callbacks.release();
            rules.onPaused();
        }
        // onPlayRequested runs only after the focus handling, and the notification is refreshed
        // for both play and pause.
        if (z) {
            playbackService.onPlayRequested();
        }
        playbackService.updateNotification();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        oldPosition.getClass();
        newPosition.getClass();
        PlaybackService playbackService = this.service;
        // Position jumps are forwarded only while no remote session is active.
        if (playbackService.remoteSession == null) {
            playbackService.onPositionDiscontinuity(oldPosition, newPosition, i);
        }
    }

    /**
     * For live streams, builds a display title from ICY and ID3 entries and, when it changes,
     * writes it into the current media item.
     */
    @Override
    public void onMetadata(Metadata metadata) {
        metadata.getClass();
        PlaybackService playbackService = this.service;
        if (playbackService.isLiveStream()) {
            String trackTitle = null;
            String artist = null;
            String streamTitle = null;
            // When several entries of one kind appear, the last one read wins.
            for (int e = 0; e < metadata.length(); e++) {
                Metadata.Entry entry = metadata.get(e);
                entry.getClass();
                if (entry instanceof IcyInfo) {
                    streamTitle = ((IcyInfo) entry).title;
                } else if (entry instanceof TextInformationFrame) {
                    TextInformationFrame frame = (TextInformationFrame) entry;
                    java.util.List<String> values = frame.values;
                    String id = frame.id;
                    // The frame id is matched by hash and then confirmed with equals; TIT2
                    // supplies the track title and TPE1 the artist, each from its first value.
                    int idHash = id.hashCode();
                    if (idHash != 2575251) {
                        if (idHash == 2581512 && id.equals("TPE1")) {
                            values.getClass();
                            artist = kotlin.collections.CollectionsKt.firstOrNull(values);
                        }
                    } else if (id.equals("TIT2")) {
                        values.getClass();
                        trackTitle = kotlin.collections.CollectionsKt.firstOrNull(values);
                    }
                }
            }
            // The cleaned ICY title is used unless it is missing or "-". Then artist "A" and track
            // "B" give "A - B", and either one alone is used as is.
            String title = StreamTitles.clean(streamTitle);
            if (title == null || title.equals("-")) {
                title = StreamTitles.clean(trackTitle);
                String cleanArtist = StreamTitles.clean(artist);
                if (title != null && cleanArtist != null) {
                    title = StringConcat.concat(cleanArtist, " - ", title);
                } else if (title == null) {
                    title = cleanArtist;
                }
            }
            // A missing or unchanged title stops here, so repeated metadata does not replace the
            // media item again.
            if (title == null || title.equals(playbackService.streamTitle)) {
                return;
            }
            playbackService.streamTitle = title;
            PlaybackItem currentItem = playbackService.currentItem;
            if (currentItem != null) {
                ExoPlayer player = playbackService.requirePlayer();
                MediaItem mediaItem = player.getCurrentMediaItem();
                if (mediaItem == null) {
                    return;
                }
                // The current item's metadata is rebuilt through applyMetadata and put back at the
                // same index with replaceMediaItem.
                MediaMetadata.Builder metadataBuilder = mediaItem.mediaMetadata.buildUpon();
                playbackService.applyMetadata(metadataBuilder, currentItem, playbackService.streamTitle);
                MediaMetadata mediaMetadata = metadataBuilder.build();
                int index = player.getCurrentMediaItemIndex();
                MediaItem.Builder itemBuilder = mediaItem.buildUpon();
                itemBuilder.setMediaMetadata(mediaMetadata);
                player.replaceMediaItem(index, itemBuilder.build());
            }
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        PlaybackService playbackService = this.service;
        // Transitions with reason 3 are ignored; other local transitions stamp itemChangedAt and
        // report an item change.
        if (playbackService.remoteSession == null && i != 3) {
            playbackService.itemChangedAt = Long.valueOf(System.currentTimeMillis());
            playbackService.reportProgress(ServiceUpdateReason.ITEM_CHANGE);
        }
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        player.getClass();
        // Every batch of player events refreshes the service state, also while a remote session is
        // active.
        this.service.refreshState(false);
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        PlaybackService playbackService = this.service;
        if (i == 4) {
            playbackService.onPlaybackEnded();
        }
        // A deferred notification update is flushed on the first state change to anything but 1.
        if (i != 1 && playbackService.notificationPending) {
            playbackService.notificationPending = false;
            playbackService.updateNotification();
        }
        // On state 3, every source's retrying flag and the current error are cleared.
        if (i == 3) {
            Iterator<SourceState> it = playbackService.sources.states.values().iterator();
            while (it.hasNext()) {
                it.next().retrying = false;
            }
            playbackService.updateError(null);
        }
    }

    @Override
    public void onPlayerError(PlaybackException exception) {
        PlaybackService playbackService = this.service;
        exception.getClass();
        // The HTTP status of the first bad response in the cause chain, if any.
        Integer causeCode = null;
        for (Throwable cause = exception; cause != null && causeCode == null; cause = cause.getCause()) {
            causeCode = cause instanceof HttpDataSource.InvalidResponseCodeException ? ((HttpDataSource.InvalidResponseCodeException) cause).responseCode : null;
        }
        // The player's error code is logged together with the HTTP status found above, which is
        // null when no cause carries one.
        playbackService.logEvent("error", exception.errorCode, causeCode);
        // Retrying flags and the error are then cleared in the same way as on state 3.
        Iterator<SourceState> it = playbackService.sources.states.values().iterator();
        while (it.hasNext()) {
            it.next().retrying = false;
        }
        playbackService.updateError(null);
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        PlaybackService playbackService = this.service;
        // Playing changes reach the service only while no remote session is active.
        if (playbackService.remoteSession == null) {
            playbackService.onIsPlayingChanged(z);
        }
    }

    /**
     * Keeps the current item's speed in step with the player's speed, reports it, and always calls
     * syncSpeed at the end.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        parameters.getClass();
        PlaybackService playbackService = this.service;
        if (playbackService.remoteSession == null) {
            playbackService.scheduleUpdate();
            PlaybackItem item = playbackService.currentItem;
            if (item != null) {
                // The player speed passes through CloseHelper.clamp with bounds 0.5 and 3.0 before
                // being compared with the item.
                float speed = CloseHelper.clamp(parameters.speed, 0.5f, 3.0f);
                if (item.speed != speed) {
                    // A new PlaybackItem is built only when the speed differs; otherwise the same
                    // item is set again.
                    item = new PlaybackItem(item.bookId, item.title, speed);
                }
                playbackService.setCurrentItem(item);
            }
            playbackService.reportProgress(ServiceUpdateReason.SPEED);
        }
        // The notification refresh depends only on updateJob, so it also runs while a remote
        // session is active.
        if (playbackService.updateJob != null) {
            playbackService.updateNotification();
        }
        playbackService.syncSpeed();
    }
}
