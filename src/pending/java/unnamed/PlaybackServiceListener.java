package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;

/**
 * Forwards player callbacks to the owning PlaybackService. Several handlers act only while
 * remoteSession is null, so they leave a remote session alone.
 */
public final class PlaybackServiceListener implements dn4 {

    public final PlaybackService service;

    public PlaybackServiceListener(PlaybackService playbackService) {
        this.service = playbackService;
    }

    @Override // unnamed.dn4
    public void I(pn6 timeline, int i) {
        // On each timeline change, applies a seek saved in pendingSeek as (item index, position in
        // ms), but only once that item's duration is known.
        timeline.getClass();
        PlaybackService playbackService = this.service;
        playbackService.onTimelineChanged();
        Pair<Integer, Long> pair = playbackService.pendingSeek;
        if (pair != null) {
            final int intValue = pair.getFirst().intValue();
            long longValue = pair.getSecond().longValue();
            pp1 player = playbackService.player;
            if (player == null) {
                ev2.l0("player");
                throw null;
            }
            final pn6 currentTimeline = player.B0();
            currentTimeline.getClass();
            pp1 player2 = playbackService.player;
            if (player2 == null) {
                ev2.l0("player");
                throw null;
            }
            // A stale request is dropped when its index is past the timeline or the player has
            // moved to another item.
            if (intValue >= currentTimeline.o() || player2.s0() != intValue) {
                playbackService.pendingSeek = null;
                return;
            }
            final on6 window = new on6();
            long durationMs = mz6.e0(currentTimeline.m(intValue, window, 0L).m);
            // The duration is still unset, so pendingSeek is kept and tried again on the next
            // timeline change.
            if (durationMs == -9223372036854775807L) {
                return;
            }
            // Cleared here, so from this point the request is applied at most once, even when no
            // seek follows.
            playbackService.pendingSeek = null;
            final ArrayList<Long> durations = playbackService.itemDurations();
            // A position past the end of the current item carries over into the following items.
            Pair<Integer, Long> target;
            // Example: item 2 lasts 60000 ms and the saved position is 150000, with later items of
            // 50000 and 70000. That leaves 90000, item 3 takes 50000, so the target is item 4 at
            // 40000. A later item with a duration of zero or less stops the walk there.
            search:
            {
                // A position inside the current item, or a duration of zero or less, leaves target
                // null and the player where it is.
                if (durationMs > 0L && longValue >= durationMs) {
                    long remaining = longValue - durationMs;
                    int index = intValue + 1;
                    int last = durations.size() - 1;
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
                    // The position runs past every item, so it is clamped to the end of the last
                    // item, or of the current item when none follows. A negative last duration
                    // becomes 0.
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
            pp1 player3 = playbackService.player;
            if (player3 == null) {
                ev2.l0("player");
                throw null;
            }
            player3.t(targetIndex, targetPosition);
        }
    }

    @Override // unnamed.dn4
    public void n(int i, boolean z) {
        FocusRequestResult focusResult;
        int audioAttributesUsage;
        String str = (z || i == 1 || i == 5) ? null : "paused-by-system";
        PlaybackService playbackService = this.service;
        if (str != null) {
            PlaybackService.logEventWithDefaults(playbackService, str, i, null, 4);
        }
        if (playbackService.remoteSession == null) {
            PlaybackService.scheduleUpdate(playbackService, 3);
        }
        if (z) {
            e1 player = playbackService.player;
            if (player == null) {
                ev2.l0("player");
                throw null;
            }
            // Runs only when o1() is nonzero. A live stream calls I() only if it was paused
            // earlier. Other items seek to resumePosition, or stay put when that is null.
            if (player.o1() != 0) {
                e1 activePlayer = playbackService.requirePlayer();
                if (playbackService.isLiveStream()) {
                    if (playbackService.pausedAt != null) {
                        activePlayer.I();
                    }
                    playbackService.pausedAt = null;
                } else {
                    int index = activePlayer.s0();
                    Number resumePosition = playbackService.resumePosition(index, activePlayer.R0());
                    if (resumePosition != null) {
                        activePlayer.t(index, resumePosition.longValue());
                    }
                }
            }
        } else {
            // Wall-clock time of the pause, checked on the next live-stream resume.
            playbackService.pausedAt = Long.valueOf(System.currentTimeMillis());
        }
        AudioFocusRules rules = playbackService.rules;
        if (rules == null) {
            ev2.l0("rules");
            throw null;
        }
        FocusCallbacks callbacks = rules.callbacks;
        // With focus already granted, DUCK mode just reactivates and other modes resume without a
        // new request.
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
                rules.wantsPlayback = false;
                AudioFocusHolder focus = ((PlaybackService) callbacks.owner).focus;
                if (focus == null) {
                    ev2.l0("focus");
                    throw null;
                }
                // Focus state ordinal 0 issues a new request, ordinal 1 is already waiting and
                // reports DELAYED, and ordinal 2 already holds focus and reports GRANTED.
                int ordinal = ((AudioState) focus.rootDocumentId).ordinal();
                if (ordinal == 0) {
                    Object request = focus.resolver;
                    Object audioManager = focus.rootPath;
                    // API 26 and up request with the prebuilt AudioFocusRequest. Older releases
                    // pass the listener, a stream type and request.a as the duration hint.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Object frameworkRequest = ((yl) request).f;
                        frameworkRequest.getClass();
                        audioAttributesUsage = ((AudioManager) audioManager).requestAudioFocus((AudioFocusRequest) frameworkRequest);
                    } else {
                        AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = ((yl) request).b;
                        fl attributes = ((yl) request).d;
                        attributes.getClass();
                        // The stream type stays 3 when the usage matches no case.
                        audioAttributesUsage = 3;
                        if (Build.VERSION.SDK_INT < 26) {
                            // Map the attributes' usage to a legacy stream type.
                            if ((attributes.b & 1) == 1) {
                                audioAttributesUsage = 1;
                            } else {
                                switch (attributes.c) {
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
                                audioAttributesUsage = attributes.c().getVolumeControlStream();
                                if (audioAttributesUsage == Integer.MIN_VALUE) {
                                    audioAttributesUsage = 3;
                                }
                            } catch (RuntimeException unused) {
                            }
                        }
                        audioAttributesUsage = ((AudioManager) audioManager).requestAudioFocus(onAudioFocusChangeListener, audioAttributesUsage, ((yl) request).a);
                    }
                    // AudioManager returns 1 for granted and 2 for delayed. Any other result
                    // leaves the focus state unchanged.
                    if (audioAttributesUsage == 1) {
                        focus.rootDocumentId = AudioState.HELD;
                        focusResult = FocusRequestResult.GRANTED;
                    } else if (audioAttributesUsage == 2) {
                        focus.rootDocumentId = AudioState.PENDING;
                        focusResult = FocusRequestResult.DELAYED;
                    } else {
                        focusResult = FocusRequestResult.FAILED;
                    }
                } else if (ordinal == 1) {
                    focusResult = FocusRequestResult.DELAYED;
                } else if (ordinal == 2) {
                    focusResult = FocusRequestResult.GRANTED;
                } else {
                    Exhaustive.fail();
                    return;
                }
                // Result ordinal 0 deactivates. Ordinal 1 activates in DUCK mode and resumes
                // otherwise. Ordinal 2 resumes without touching wantsPlayback.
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
                    Exhaustive.fail();
                    return;
                }
            }
        } else if (rules.ignoreNextPause) {
            rules.ignoreNextPause = false;
        } else {
            // Any other pause drops the playback intent and releases focus before onPaused.
            rules.wantsPlayback = false;
            callbacks.release();
            rules.onPaused();
        }
        if (z) {
            PlaybackService.onPlayRequested(playbackService);
        }
        // The notification is refreshed after every change, whichever branch ran.
        playbackService.updateNotification();
    }

    @Override // unnamed.dn4
    public void f(en4 oldPosition, en4 newPosition, int i) {
        // Discontinuities are forwarded only while no remote session is active.
        oldPosition.getClass();
        newPosition.getClass();
        PlaybackService playbackService = this.service;
        if (playbackService.remoteSession == null) {
            PlaybackService.onPositionDiscontinuity(playbackService, oldPosition, newPosition, i);
        }
    }

    @Override // unnamed.dn4
    public void Q(rz3 metadata) {
        metadata.getClass();
        PlaybackService playbackService = this.service;
        if (playbackService.isLiveStream()) {
            String trackTitle = null;
            String artist = null;
            String streamTitle = null;
            // The last matching entry of each kind wins. TIT2 and TPE1 are the ID3 title and lead
            // artist frames, and each hash code is checked before equals.
            for (qz3 entry : metadata.a) {
                entry.getClass();
                if (entry instanceof ap2) {
                    streamTitle = ((ap2) entry).b;
                } else if (entry instanceof ol6) {
                    ol6 frame = (ol6) entry;
                    er2 values = frame.c;
                    String id = frame.a;
                    int idHash = id.hashCode();
                    if (idHash != 2575251) {
                        if (idHash == 2581512 && id.equals("TPE1")) {
                            values.getClass();
                            artist = (String) pg0.I1(values);
                        }
                    } else if (id.equals("TIT2")) {
                        values.getClass();
                        trackTitle = (String) pg0.I1(values);
                    }
                }
            }
            String title = StreamTitles.clean(streamTitle);
            // A stream title of "-" counts as missing. The fallback joins artist and title, so "A"
            // and "T" give "A - T". When only one is present, that one is used.
            if (title == null || title.equals("-")) {
                title = StreamTitles.clean(trackTitle);
                String cleanArtist = StreamTitles.clean(artist);
                if (title != null && cleanArtist != null) {
                    title = StringConcat.concat(cleanArtist, " - ", title);
                } else if (title == null) {
                    title = cleanArtist;
                }
            }
            // An unchanged title returns early, so the media item is not replaced again.
            if (title == null || title.equals(playbackService.streamTitle)) {
                return;
            }
            playbackService.streamTitle = title;
            PlaybackItem currentItem = playbackService.currentItem;
            if (currentItem != null) {
                e1 player = playbackService.requirePlayer();
                as3 mediaItem = player.X0();
                if (mediaItem == null) {
                    return;
                }
                rs3 metadataBuilder = mediaItem.d.a();
                playbackService.applyMetadata(metadataBuilder, currentItem, playbackService.streamTitle);
                ss3 mediaMetadata = new ss3(metadataBuilder);
                int index = player.s0();
                nr3 itemBuilder = mediaItem.a();
                itemBuilder.k = mediaMetadata;
                // Replaces the item at the current index with a copy carrying the new metadata.
                player.D0(index, itemBuilder.a());
            }
        }
    }

    @Override // unnamed.dn4
    public void p(int i, as3 mediaItem) {
        PlaybackService playbackService = this.service;
        if (playbackService.remoteSession == null && i != 3) {
            playbackService.itemChangedAt = Long.valueOf(System.currentTimeMillis());
            playbackService.reportProgress(ServiceUpdateReason.ITEM_CHANGE);
        }
    }

    @Override // unnamed.dn4
    public void B(fn4 player, cn4 events) {
        player.getClass();
        this.service.refreshState(false);
    }

    @Override // unnamed.dn4
    public void s(int i) {
        PlaybackService playbackService = this.service;
        if (i == 4) {
            PlaybackService.onPlaybackEnded(playbackService);
        }
        if (i != 1 && playbackService.notificationPending) {
            playbackService.notificationPending = false;
            playbackService.updateNotification();
        }
        if (i == 3) {
            Iterator<SourceState> it = playbackService.sources.states.values().iterator();
            while (it.hasNext()) {
                it.next().retrying = false;
            }
            playbackService.updateError(null);
        }
    }

    @Override // unnamed.dn4
    public void y(vl4 exception) {
        PlaybackService playbackService = this.service;
        exception.getClass();
        vy5 causes = az5.s0(exception, new mg3(10));
        a03 filter = a03.m2;
        al2 matchedCause = (al2) az5.q0(new yz1(causes, true, filter));
        Integer causeCode = matchedCause != null ? Integer.valueOf(matchedCause.x) : null;
        playbackService.logEvent("error", exception.c, causeCode);
        Iterator<SourceState> it = playbackService.sources.states.values().iterator();
        while (it.hasNext()) {
            it.next().retrying = false;
        }
        playbackService.updateError(null);
    }

    @Override // unnamed.dn4
    public void X(boolean z) {
        PlaybackService playbackService = this.service;
        if (playbackService.remoteSession == null) {
            PlaybackService.onIsPlayingChanged(playbackService, z);
        }
    }

    @Override // unnamed.dn4
    public void O(xl4 parameters) {
        parameters.getClass();
        PlaybackService playbackService = this.service;
        if (playbackService.remoteSession == null) {
            PlaybackService.scheduleUpdate(playbackService, 3);
            PlaybackItem item = playbackService.currentItem;
            if (item != null) {
                float speed = k30.h(parameters.a, 0.5f, 3.0f);
                if (item.speed != speed) {
                    item = PlaybackItem.copy(item, null, null, null, speed, 0L, 0L, null, null, false, false, 524223);
                }
                playbackService.setCurrentItem(item);
            }
            playbackService.reportProgress(ServiceUpdateReason.SPEED);
        }
        // The notification and speed sync run even with a remote session, and the notification
        // only once updateJob exists.
        if (playbackService.updateJob != null) {
            playbackService.updateNotification();
        }
        playbackService.syncSpeed();
    }
}
