/*
 * Drives one remote playback session over a TCP socket. The constructor connects with a 5 s
 * timeout, starts a daemon reader thread and schedules a task every 3 s. Each control call sends a
 * length-prefixed frame made of an opcode and an optional JSON body. Playback fields are guarded
 * by lock, while frame writes are serialized on the output stream. status estimates the live
 * position while playing and reports a lost connection through the error callback once pongs stop
 * arriving. close marks the session closed, stops the scheduler, sends a final frame and closes
 * the socket.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class FCastSession implements CastReceiver {

    public final Socket socket;
    public final BufferedOutputStream output;
    public final CastDevice deviceInfo;

    public final Function1 errorHandler;

    /**
     * Set under lock by close. status reads it so that a pong timeout detected after closing
     * raises no error.
     */
    public boolean closed;

    /** Synchronizes all shared state between reader thread and caller threads. */
    public final Object lock = new Object();

    // Guarded by: lock
    public final PlayerFlags stateMapper = new PlayerFlags(4);
    public PlaybackState2 playerState = PlaybackState2.IDLE;
    public long positionMs;
    public long durationMs;
    /**
     * All timestamps here come from the monotonic nanoTime clock, not wall-clock time. While
     * playing, status treats positionMs as valid at this moment and adds the time since then.
     */
    public long lastActivityMs = System.nanoTime() / 1_000_000L;
    public float playbackRate = 1f;
    public String statusMessage;
    /**
     * setVolume does not update this field; it only sends the request. The value goes into
     * CastStatus as is and may be null.
     */
    public Float volume;
    public final PongTracker pongTracker = new PongTracker(System.nanoTime() / 1_000_000L);

    /** Runs the periodic keepalive task on a background thread. */
    public final ScheduledExecutorService scheduler;

    public FCastSession(CastDevice device, Function1 onError) throws IOException {
        this.deviceInfo = device;
        this.errorHandler = onError;
        this.socket = new Socket();
        // The scheduler exists before the connect attempt, so a failed connect shuts it down and
        // closes the socket before rethrowing the error.
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new ConfiguredThreadFactory(5));
        try {
            this.socket.connect(new InetSocketAddress(device.host, device.port), 5000);
        } catch (Exception e) {
            scheduler.shutdownNow();
            try { socket.close(); } catch (Throwable ignored) {}
            throw e;
        }
        this.output = new BufferedOutputStream(socket.getOutputStream());

        // Start reader thread
        Thread readerThread = new Thread(new FCastTask(this, 0), "valtario-fcast-reader");
        readerThread.setDaemon(true);
        readerThread.start();

        // Start keepalive task (first run after 3 s, then every 3 s)
        scheduler.scheduleWithFixedDelay(
            new FCastTask(this, 1),
            3000L, 3000L, TimeUnit.MILLISECONDS);
    }

    // --- CastReceiver implementations ---

    @Override
    public boolean supportsSpeed(float rate) { return true; }

    @Override
    public void load(CastMedia media, long positionMs, boolean autoplay, float speed)  {
        try {
            // State is updated before the frame is sent, so a concurrent status call already
            // reports buffering at the new position.
            synchronized (lock) {
                stateMapper.targetPlaying = false;
                statusMessage = null;
                playerState = PlaybackState2.BUFFERING;
                this.positionMs = positionMs;
                this.durationMs = media.durationMs;
                this.playbackRate = speed;
            }
            // Time and speed are sent as doubles with time in seconds: positionMs 90000 becomes
            // 90.0.
            Object payload = new JSONObject()
                .put("container", media.mime)
                .put("url", media.url)
                .put("time", (double) positionMs / 1000.0)
                .put("speed", (double) speed)
                .toString();
            sendMessage(1, (String) payload);
            // Without autoplay, a pause frame follows the load frame straight away.
            if (!autoplay) pause();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void pause() throws IOException {
        synchronized (lock) {
            stateMapper.targetPlaying = false;
        }
        sendMessage(2, null);
    }

    @Override
    public void play() throws IOException {
        sendMessage(3, null);
    }

    @Override
    public void seek(long positionMs) throws IOException, JSONException {
        // Seek sends opcode 5 with the time in seconds and leaves positionMs unchanged.
        Object payload = new JSONObject().put("time", (double) positionMs / 1000.0).toString();
        sendMessage(5, (String) payload);
    }

    @Override
    public void setVolume(float volume) {
        try {
            Object payload = new JSONObject()
                .put("volume", (double) CloseHelper.clamp(volume, 0f, 1f))
                .toString();
            sendMessage(8, (String) payload);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void setSpeed(float rate) {
        try {
            Object payload = new JSONObject().put("speed", (double) rate).toString();
            sendMessage(10, (String) payload);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public CastStatus status() {
        long now = System.nanoTime() / 1_000_000L;
        boolean pongLost;
        CastStatus status;
        synchronized (lock) {
            PongTracker tracker = pongTracker;
            // More than 5 s since the last check: restart the wait for a pong
            if (now - tracker.lastCheckMs > 5000L) {
                // Raising lastPongMs to now means that a long pause between status calls is not
                // taken as silence from the receiver.
                tracker.lastPongMs = Math.max(tracker.lastPongMs, now);
                tracker.pendingPingMs = -1L;
            }
            tracker.lastCheckMs = now;
            // Loss is checked only after pongs have been observed and before loss is flagged. The
            // timeout is four times the pong gap, kept between 15 s and 30 s, or 15 s when there
            // is no gap. Examples: gap 5000 gives 20000, and gap 10000 gives 40000, capped to
            // 30000.
            if (tracker.isObserved && !tracker.lost) {
                long sinceLastPong = now - tracker.lastPongMs;
                Number gap = tracker.pongGapMs();
                long timeoutMs;
                if (gap != null) {
                    timeoutMs = Math.max(15000L, gap.longValue() * 4L);
                    if (timeoutMs > 30000L) {
                        timeoutMs = 30000L;
                    }
                } else {
                    timeoutMs = 15000L;
                }
                if (sinceLastPong > timeoutMs) {
                    // Only signal loss once, and not after close
                    tracker.lost = true;
                    pongLost = !closed;
                } else {
                    pongLost = false;
                }
            } else {
                pongLost = false;
            }
            long elapsedMs = 0;
            // While playing, the position advances by the elapsed time times playbackRate. Once
            // pongs are observed, the clock is capped at lastPongMs plus 1.5 times the gap, kept
            // between 6 s and 15 s. Example: positionMs 10000 with 4000 ms elapsed at rate 1.5
            // reports 16000.
            if (playerState == PlaybackState2.PLAYING) {
                if (pongTracker.isObserved) {
                    long lastPongMs = pongTracker.lastPongMs;
                    Number gap = pongTracker.pongGapMs();
                    long extrapolateMs;
                    if (gap != null) {
                        extrapolateMs = Math.max(6000L, gap.longValue() * 3L / 2L);
                        if (extrapolateMs > 15000L) {
                            extrapolateMs = 15000L;
                        }
                    } else {
                        extrapolateMs = 6000L;
                    }
                    now = Math.min(now, lastPongMs + extrapolateMs);
                }
                long rawElapsed = now - lastActivityMs;
                // The cap can fall before lastActivityMs; a negative result then counts as zero.
                if (rawElapsed < 0) rawElapsed = 0;
                elapsedMs = (long) (rawElapsed * playbackRate);
            }
            status = new CastStatus(
                stateMapper.map(playerState),
                positionMs + elapsedMs,
                durationMs,
                volume,
                statusMessage
            );
        }
        // onError called outside the lock.
        if (pongLost) {
            String deviceName = deviceInfo.name;
            errorHandler.invoke(Localizer.current().translate("Lost the connection to {name}",
                new Pair[]{new Pair<>("name", deviceName)}));
        }
        return status;
    }

    @Override
    public void close() {
        // Log the last pong gap before shutting down
        Number gap;
        synchronized (lock) {
            gap = pongTracker.pongGapMs();
        }
        if (gap != null) {
            long gapMs = gap.longValue();
            Number currentGap = pongTracker.pongGapMs();
            // This applies the same timeout rule as status and only logs the value: four times the
            // gap, kept between 15 s and 30 s.
            long lostAfterMs = 15000L;
            if (currentGap != null) {
                lostAfterMs = Math.max(15000L, currentGap.longValue() * 4L);
                if (lostAfterMs > 30000L) {
                    lostAfterMs = 30000L;
                }
            }
            Log.i("ValtarioCast",
                new StringBuilder("fcast pong gap ").append(gapMs).append(" ms, lost after ").append(lostAfterMs).append(" ms").toString());
        }
        synchronized (lock) {
            // closed is set before the socket closes, so a status call racing with close does not
            // invoke the error callback.
            closed = true;
        }
        scheduler.shutdownNow();
        // Opcode 4 is sent on a best-effort basis; any failure is ignored so that the socket still
        // gets closed.
        try { sendMessage(4, null); } catch (Throwable ignored) {}
        try { socket.close(); } catch (Throwable ignored) {}
    }

    // --- Internal ---

    public final void sendMessage(int opcode, String json) throws IOException {
        // Frame layout: a 4-byte little-endian length that counts the opcode byte plus the body,
        // then the opcode, then the UTF-8 body. Example: the 2-byte body {} gives length 3, so the
        // header starts 03 00 00 00.
        byte[] body = json != null
            ? json.getBytes(TextCharsets.utf8)
            : new byte[0];
        int length = 1 + body.length; // op byte + body
        byte[] header = {
            (byte) length,
            (byte) (length >>> 8),
            (byte) (length >>> 16),
            (byte) (length >>> 24),
            (byte) opcode
        };
        byte[] frame = ByteArrays.concatenate(header, body);
        // Locking on output stops whole frames written by concurrent threads from interleaving.
        synchronized (output) {
            output.write(frame);
            output.flush();
        }
    }

    /**
     * The cast to the inferred type lets a checked exception leave the method undeclared. The
     * RuntimeException return type only lets callers write it as a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
