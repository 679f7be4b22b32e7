/*
 * Controls a UPnP media renderer by sending SOAP actions to its AVTransport control URL, and to
 * its RenderingControl URL for volume. The constructor requires an AVTransport URL and fetches the
 * service description to learn which playback speeds the renderer accepts, falling back to just
 * "1". load sends the track URI with DIDL-Lite metadata, then plays, seeks and pauses as asked.
 * play, pause and close record the intended playing state in the shared flags, and status passes
 * the renderer's reported state through them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

/**
 * UPnP/DLNA renderer backend (AVTransport + RenderingControl).
 */
public final class UpnpMediaPlayer implements CastReceiver {
    public final CastDevice config;
    public final String controlUrl;
    public final PlayerFlags state;
    /**
     * Speed strings the renderer is taken to accept; volatile so a shortened list set by play is
     * seen by other threads.
     */
    public volatile List speedSteps;
    /**
     * Selected speed string, always a value returned by findMatchingRatio or "1".
     */
    public String speed;
    /**
     * Last track given to load; status uses its duration when the renderer reports none.
     */
    public CastMedia currentTrack;

    public UpnpMediaPlayer(CastDevice desc) throws CastException {
        this.config = desc;
        String ctrl = desc.avTransportUrl;
        // Without an AVTransport control URL nothing can be played, so construction fails with a
        // localized message naming the device.
        if (ctrl == null) {
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<>("name", desc.name);
            throw new CastException(Localizer.current().translate("{name} cannot play media", pairs));
        }
        this.controlUrl = ctrl;
        this.state = new PlayerFlags(4);
        String scpdUrl = desc.avTransportScpdUrl;
        List speeds;
        if (scpdUrl != null) {
            // Any failure fetching or parsing the description, or a null result, leaves only the
            // normal speed "1".
            try {
                byte[] body = HttpRequests.send("GET", scpdUrl, null, null, 28).body;
                speeds = (List) DownloadHelper.getPlaySpeeds(new String(body, TextCharsets.utf8));
            } catch (Throwable e) {
                speeds = null;
            }
            if (speeds == null) {
                speeds = ListUtils.listOf("1");
            }
        } else {
            speeds = ListUtils.listOf("1");
        }
        this.speedSteps = speeds;
        this.speed = "1";
    }

    @Override
    public final void close() {
        // The target is cleared before Stop is sent, so it stays cleared even when Stop fails,
        // which is ignored.
        this.state.targetPlaying = false;
        try {
            sendAvTransportAction("Stop");
        } catch (Throwable e) {
            // Stopping is best effort.
        }
    }

    @Override
    public final void setSpeed(float speed) {
        // Unsupported ratios fall back to "1"; the renderer is told only when the speed changed
        // and playback is wanted, by resending Play with the new speed.
        String matched = DownloadHelper.findMatchingRatio(speed, this.speedSteps);
        if (matched == null) {
            matched = "1";
        }

        if (!matched.equals(this.speed)) {
            this.speed = matched;
            if (this.state.targetPlaying) {
                this.play();
            }
        }
    }

    @Override
    public final boolean supportsSpeed(float speed) {
        return DownloadHelper.findMatchingRatio(speed, this.speedSteps) != null;
    }

    @Override
    public final void setVolume(float volume) {
        String url = this.config.renderingControlUrl;
        if (url == null) {
            return;
        }
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>("InstanceID", "0");
        pairs[1] = new Pair<>("Channel", "Master");
        // Scaled to the renderer's 0 to 100 range and truncated: 0.456 gives 45.6, sent as 45.
        String desiredVolume = String.valueOf((int) (CloseHelper.clamp(volume, 0.0F, 1.0F) * 100.0F));
        pairs[2] = new Pair<>("DesiredVolume", desiredVolume);
        DownloadHelper.callSoapAction(url, "urn:schemas-upnp-org:service:RenderingControl:1", "SetVolume", ListUtils.listOf(pairs));
    }

    @Override
    public final CastStatus status() {
        // The two transport queries must succeed or status throws, while a failed volume query
        // only leaves the volume null.
        Map transportInfo = sendAvTransportAction("GetTransportInfo");
        Map positionInfo = sendAvTransportAction("GetPositionInfo");
        String renderingUrl = this.config.renderingControlUrl;
        Float volumeValue;
        if (renderingUrl != null) {
            Float volumeResult;
            try {
                String rawVolume = (String) DownloadHelper.callSoapAction(
                        renderingUrl, "urn:schemas-upnp-org:service:RenderingControl:1", "GetVolume", ListUtils.listOf(
                              new Pair[]{
                                  new Pair<>("InstanceID", "0"),
                                  new Pair<>("Channel", "Master")}
                        )
                ).get("CurrentVolume");
                if (rawVolume != null) {
                    Float parsed = kotlin.text.StringsKt.toFloatOrNull(rawVolume);
                    if (parsed != null) {
                        // Scales the renderer's 0 to 100 volume back to a fraction, so "45" gives
                        // 0.45.
                        volumeResult = parsed / 100.0F;
                    } else {
                        volumeResult = null;
                    }
                } else {
                    volumeResult = null;
                }
            } catch (Throwable e) {
                volumeResult = null;
            }
            volumeValue = volumeResult;
        } else {
            volumeValue = null;
        }

        String transportState = (String) transportInfo.get("CurrentTransportState");
        PlaybackState2 playbackState;
        if (transportState != null) {
            // Both paused states report PAUSED, TRANSITIONING reports BUFFERING, and any other or
            // missing state, STOPPED included, counts as IDLE.
            switch (transportState) {
                case "TRANSITIONING":
                    playbackState = PlaybackState2.BUFFERING;
                    break;
                case "PAUSED_PLAYBACK":
                    playbackState = PlaybackState2.PAUSED;
                    break;
                case "PAUSED_RECORDING":
                    playbackState = PlaybackState2.PAUSED;
                    break;
                case "PLAYING":
                    playbackState = PlaybackState2.PLAYING;
                    break;
                default:
                    playbackState = PlaybackState2.IDLE;
                    break;
            }
        } else {
            playbackState = PlaybackState2.IDLE;
        }

        PlaybackState2 appliedState = this.state.map(playbackState);
        // Missing or unparsable times give position 0; a missing or non-positive duration falls
        // back to the loaded track's duration, or 0 without one.
        Long relTime = DownloadHelper.parseDuration((String) positionInfo.get("RelTime"));
        long positionMs = relTime != null ? relTime.longValue() : 0L;
        Long trackDuration = DownloadHelper.parseDuration((String) positionInfo.get("TrackDuration"));
        long durationMs = 0L;
        if (trackDuration != null && trackDuration.longValue() > 0L) {
            durationMs = trackDuration;
        } else {
            CastMedia track = this.currentTrack;
            if (track != null) {
                durationMs = track.durationMs;
            }
        }
        return new CastStatus(appliedState, positionMs, durationMs, volumeValue, null);
    }

    @Override
    public final void load(CastMedia track, long startMs, boolean play, float speed) {
        try {
            // Stored first so status can fall back to this track's duration.
            this.currentTrack = track;
            // Cleared so a failure while loading leaves no intent to play.
            this.state.targetPlaying = false;
            int attempt = 0;
            String matched = DownloadHelper.findMatchingRatio(speed, this.speedSteps);
            this.speed = matched == null ? "1" : matched;

            Pair uri = new Pair<>("CurrentURI", track.url);
            StringBuilder meta = new StringBuilder();
            meta.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
            meta.append("<item id=\"1\" parentID=\"0\" restricted=\"1\">");
            meta.append("<dc:title>" + DownloadHelper.escapeXml(track.title) + "</dc:title>");
            String artist = track.artist;
            if (artist != null) {
                meta.append("<dc:creator>" + DownloadHelper.escapeXml(artist) + "</dc:creator>");
                meta.append("<upnp:artist>" + DownloadHelper.escapeXml(artist) + "</upnp:artist>");
            }

            meta.append("<upnp:album>" + DownloadHelper.escapeXml(track.album) + "</upnp:album>");
            String artwork = track.artwork;
            if (artwork != null) {
                meta.append("<upnp:albumArtURI>" + DownloadHelper.escapeXml(artwork) + "</upnp:albumArtURI>");
            }

            meta.append("<upnp:class>object.item.audioItem.musicTrack</upnp:class>");
            meta.append("<res protocolInfo=\"http-get:*:" + track.mime + ":*\"");
            long durationMs = track.durationMs;
            // Written as H:MM:SS.000 with fractions of a second dropped; 3,725,400 ms gives 3725
            // seconds, written 1:02:05.000.
            if (durationMs > 0L) {
                long clamped = durationMs < 0L ? 0L : durationMs;
                Object[] parts = new Object[3];
                long seconds = clamped / 1000L;
                parts[0] = seconds / 3600L;
                parts[1] = seconds / 60L % 60L;
                parts[2] = seconds % 60L;
                meta.append(" duration=\"" + String.format(Locale.ROOT, "%d:%02d:%02d", Arrays.copyOf(parts, 3)) + ".000\"");
            }

            meta.append(">" + DownloadHelper.escapeXml(track.url) + "</res>");
            meta.append("</item></DIDL-Lite>");
            Pair[] pairs = new Pair[2];
            pairs[0] = uri;
            pairs[1] = new Pair<>("CurrentURIMetaData", meta.toString());
            // The URI and metadata are set before Play; play also marks playback as wanted.
            sendAvTransportAction("SetAVTransportURI", pairs);
            this.play();
            // Starts of one second or less skip seeking. Each CastException from seek waits 400
            // ms, for at most 10 attempts, after which loading goes on without the seek; other
            // exceptions abort the load.
            if (startMs > 1000L) {
                // Renderers may reject a seek until the new track is ready, so retry a few times.
                while (attempt < 10) {
                    try {
                        this.seek(startMs);
                        break;
                    } catch (Exception e) {
                        if (!(e instanceof CastException)) {
                            throw e;
                        }
                        Thread.sleep(400L);
                        attempt++;
                    }
                }
            }

            // When play is false the track was still started above and is paused here.
            if (!play) {
                this.pause();
            }
        } catch (Throwable t) {
            // Rethrows anything, including InterruptedException from sleep, unchanged and
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void play() {
        // Set before sending, so the target stays true even when Play fails.
        this.state.targetPlaying = true;
        try {
            Pair[] pairs = new Pair[1];
            String currentSpeed = this.speed;
            pairs[0] = new Pair<>("Speed", currentSpeed);
            sendAvTransportAction("Play", pairs);
        } catch (Exception e) {
            // Only a CastException at a speed other than "1" triggers the fallback below; anything
            // else propagates.
            if (!(e instanceof CastException)) {
                throw e;
            }
            if (Strings.areEqual(this.speed, "1")) {
                throw e;
            }

            // The renderer rejected this speed: drop it and fall back to normal speed.
            this.speedSteps = kotlin.collections.CollectionsKt.minus(this.speedSteps, this.speed);
            // The removed speed can no longer be matched by setSpeed or supportsSpeed. A
            // failure of the retry at "1" propagates.
            this.speed = "1";
            sendAvTransportAction("Play", new Pair<>("Speed", "1"));
        }
    }

    @Override
    public final void pause() {
        // Cleared before sending, so a failed Pause still records that playback is not wanted.
        this.state.targetPlaying = false;
        sendAvTransportAction("Pause");
    }

    @Override
    public final void seek(long positionMs) {
        Pair unitPair = new Pair<>("Unit", "REL_TIME");
        // Negative positions are sent as 0; 90,500 ms gives 90 seconds, sent as target 0:01:30.
        long clamped = positionMs < 0L ? 0L : positionMs;
        Pair[] pairs = new Pair[2];
        pairs[0] = unitPair;
        Object[] target = new Object[3];
        long seconds = clamped / 1000L;
        target[0] = seconds / 3600L;
        target[1] = seconds / 60L % 60L;
        target[2] = seconds % 60L;
        String formatted = String.format(Locale.ROOT, "%d:%02d:%02d", Arrays.copyOf(target, 3));
        pairs[1] = new Pair<>("Target", formatted);
        sendAvTransportAction("Seek", pairs);
    }

    /**
     * Every AVTransport call sends InstanceID 0 first, then the caller's arguments in order, and
     * returns the map callSoapAction gives, which status reads by output names such as RelTime.
     */
    public final Map sendAvTransportAction(String action, Pair... args) {
        Collection base = ListUtils.listOf(new Pair<>("InstanceID", "0"));
        ArrayList list = new ArrayList<>(base.size() + args.length);
        list.addAll(base);
        java.util.Collections.addAll(list, args);
        return DownloadHelper.callSoapAction(controlUrl, "urn:schemas-upnp-org:service:AVTransport:1", action, list);
    }

    /**
     * Lets load rethrow checked exceptions such as InterruptedException without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
