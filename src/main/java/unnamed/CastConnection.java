/*
 * Keeps one TLS socket to a Cast receiver and drives media playback over it as JSON messages on
 * several namespaces. The constructor connects, starts a daemon thread with the socket, sends
 * CONNECT and GET_STATUS, and schedules a recurring task. handleMessage folds incoming receiver,
 * connection and media messages into fields guarded by lock and wakes any waiters. load launches
 * the app when no session is known, then sends LOAD and blocks until a matching MEDIA_STATUS, an
 * error or close. Commands, volume and status polling read the shared session and media status
 * under lock and write to the network outside it, through sendRaw.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CastConnection implements CastReceiver {
    /**
     * Silence limit, in monotonic milliseconds, after which status() reports the connection lost,
     * once.
     */
    private static final long AUTO_DISCONNECT_MS = 15000;
    /**
     * Cap on how far the estimated position may run past lastMessageTime.
     */
    private static final long POSITION_TICK_LIMIT_MS = 3000;
    /**
     * Delay between runs of the scheduled task, and also the gap between polls beyond which
     * status() treats activity as fresh.
     */
    private static final long HEARTBEAT_MS = 5000;
    public static final String NS_CONNECTION = "urn:x-cast:com.google.cast.tp.connection";
    private static final String NS_HEARTBEAT = "urn:x-cast:com.google.cast.tp.heartbeat";
    public static final String NS_MEDIA = "urn:x-cast:com.google.cast.media";
    public static final String NS_RECEIVER = "urn:x-cast:com.google.cast.receiver";
    /**
     * Destination for platform-level receiver messages; a CLOSE from this id is not taken as the
     * app session ending.
     */
    private static final String RECEIVER_ID = "receiver-0";
    private static final String SENDER_ID = "sender-valtario";
    /**
     * Transport and session ids of the running app, or null when there is none; handleMessage sets
     * and clears it under lock.
     */
    public CastAppSession session;
    public final CastDevice config;
    /**
     * Wall-clock time, set at construction, that bounds position extrapolation in status().
     */
    public long lastMessageTime;
    public boolean closed;
    public final ScheduledExecutorService executor;
    public final BufferedOutputStream output;
    public final Function1 onLostConnection;
    public final byte[] peerCertificate;
    /**
     * Monitor guarding the mutable state; handleMessage and close call notifyAll on it so load's
     * timed waits recheck their conditions.
     */
    public final Object lock;
    public MediaStatus mediaStatus;
    public CastMedia media;
    /**
     * Readable failure text from a media error reply; load clears it before each LOAD and throws
     * it afterwards.
     */
    public String error;
    public Float volume;
    public long lastPoll;
    public long lastActivity;
    public long lastStatusTime;
    /**
     * Request id of the LOAD still awaiting a MEDIA_STATUS, or -1 when none is pending.
     */
    public int pendingRequestId;
    /**
     * Set once the lost-connection callback has fired, so it fires at most once.
     */
    public boolean timedOut;
    /**
     * Next request id; starts at 1 and only grows, always under lock.
     */
    public int requestIdCounter;
    public final SSLSocket socket;

    /**
     * If connecting, the handshake or the first messages fail, the executor is stopped and the
     * socket closed before the exception is rethrown.
     */
    public CastConnection(CastDevice device, Function1 onLostConnection) throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException {
        this.config = device;
        this.onLostConnection = onLostConnection;
        this.lock = new Object();
        final ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ConfiguredThreadFactory(6));
        this.executor = newSingleThreadScheduledExecutor;
        this.requestIdCounter = 1;
        this.pendingRequestId = -1;
        // lastMessageTime is wall-clock so it compares with lastStatusTime, while lastActivity and
        // lastPoll use nanoTime in milliseconds, which does not jump when the clock is changed.
        this.lastMessageTime = System.currentTimeMillis();
        this.lastActivity = System.nanoTime() / 1000000;
        this.lastPoll = System.nanoTime() / 1000000;
        final SSLContext sSLContext = SSLContext.getInstance("TLS");
        // Any receiver certificate is accepted; the peer certificate is kept below.
        sSLContext.init(null, new TrustManager[]{TrustAllManager.INSTANCE}, new SecureRandom());
        final Socket createSocket = sSLContext.getSocketFactory().createSocket();
        final SSLSocket sSLSocket = (SSLSocket) createSocket;
        try {
            // Connecting times out after 5000 ms; a read timeout of 0 lets reads block with no
            // limit.
            sSLSocket.connect(new InetSocketAddress(device.host, device.port), 5000);
            sSLSocket.setSoTimeout(0);
            sSLSocket.startHandshake();
        } catch (Exception e2) {
            newSingleThreadScheduledExecutor.shutdownNow();
            try {
                sSLSocket.close();
            } catch (Throwable ignored) {
            }
            throw e2;
        }
        this.socket = sSLSocket;
        byte[] bArr = null;
        try {
            // Keeps the encoded form of the first certificate in the chain, or null when there is
            // none or it can't be read; a failure here does not abort the connection.
            Certificate[] peerCertificates = sSLSocket.getSession().getPeerCertificates();
            Certificate certificate = (Certificate) ArraysKt.firstOrNull(peerCertificates);
            bArr = certificate != null ? certificate.getEncoded() : null;
        } catch (Throwable ignored) {
        }
        this.peerCertificate = bArr;
        this.output = new BufferedOutputStream(sSLSocket.getOutputStream());
        try {
            // The daemon thread gets this instance and the socket; being a daemon, it does not
            // keep the JVM alive.
            Thread thread = new Thread(new SwitchedRunnable(this, 22, sSLSocket), "valtario-cast-reader");
            thread.setDaemon(true);
            thread.start();
            // CONNECT is sent first and carries no requestId.
            sendRaw(RECEIVER_ID, NS_CONNECTION, new JSONObject().put("type", "CONNECT").toString());
            // Runs once at once, then 5 s after each run ends.
            newSingleThreadScheduledExecutor.scheduleWithFixedDelay(new TaskRunnable2(10, this), 0L, HEARTBEAT_MS, TimeUnit.MILLISECONDS);
            // Asks for receiver status so the session and volume can be filled in.
            sendRequest(RECEIVER_ID, NS_RECEIVER, new JSONObject().put("type", "GET_STATUS"));
        } catch (Exception e) {
            // closed is set under lock before teardown so later checks of it see the connection as
            // finished.
            synchronized (this.lock) {
                this.closed = true;
            }
            newSingleThreadScheduledExecutor.shutdownNow();
            try {
                sSLSocket.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
    }

    /**
     * Sends only when both the app session and a mediaSessionId from the last MEDIA_STATUS are
     * known, and otherwise returns silently. extra may add fields to the body before sendRequest
     * adds the requestId.
     */
    public final void sendMediaCommand(final String type, final Function1 extra) {
        try {
            CastAppSession sessionInfo;
            Integer num;
            // Both values are read in one locked step so they come from the same state; the send
            // happens after the lock is released.
            synchronized (this.lock) {
                sessionInfo = this.session;
                MediaStatus mediaStatus = this.mediaStatus;
                num = mediaStatus != null ? mediaStatus.mediaSessionId : null;
            }
            if (sessionInfo == null || num == null) {
                return;
            }
            final String str = sessionInfo.transportId;
            final JSONObject put = new JSONObject().put("type", type).put("mediaSessionId", num.intValue());
            extra.invoke(put);
            sendRequest(str, NS_MEDIA, put);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Encodes one message from SENDER_ID with a text payload and no binary part.
     */
    public final void sendRaw(final String destination, final String namespace, final String payload) throws IOException {
        final CastMessage message = new CastMessage(SENDER_ID, destination, namespace, payload, null);
        final byte[] bArr = MessageCodec.encode(message);
        final BufferedOutputStream bufferedOutputStream = this.output;
        // Locking the stream keeps frames written from different threads from interleaving; each
        // is flushed at once rather than left in the buffer.
        synchronized (bufferedOutputStream) {
            bufferedOutputStream.write(bArr);
            bufferedOutputStream.flush();
        }
    }

    /**
     * Adds a fresh requestId to body, changing the caller's object, then sends it as text.
     * Example: with the counter at 7, body gets requestId 7 and the counter becomes 8.
     */
    public final void sendRequest(String destination, String namespace, JSONObject body) throws IOException, JSONException {
        int i;
        synchronized (this.lock) {
            i = this.requestIdCounter;
            this.requestIdCounter = i + 1;
        }
        body.put("requestId", i);
        String jSONObject = body.toString();
        sendRaw(destination, namespace, jSONObject);
    }

    /**
     * Accepts every rate.
     */
    @Override
    public final boolean supportsSpeed(final float speed) {
        return true;
    }

    /**
     * Marks the connection closed and wakes every waiter first, so a blocked load ends. It then
     * sends STOP for a known session and CLOSE, ignoring send failures, and finally stops the
     * executor and closes the socket.
     */
    @Override
    public final void close() {
        CastAppSession sessionInfo;
        synchronized (this.lock) {
            this.closed = true;
            this.lock.notifyAll();
            sessionInfo = this.session;
        }
        try {
            if (sessionInfo != null) {
                // STOP carries requestId 0 rather than a counter value.
                sendRaw(RECEIVER_ID, NS_RECEIVER, new JSONObject().put("type", "STOP").put("sessionId", sessionInfo.sessionId).put("requestId", 0).toString());
            }
            sendRaw(RECEIVER_ID, NS_CONNECTION, new JSONObject().put("type", "CLOSE").toString());
        } catch (Throwable ignored) {
        }
        this.executor.shutdownNow();
        try {
            this.socket.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Applies one incoming message to the shared state; messages with a binary payload, and
     * unknown namespaces or types, are ignored. Receiver and connection payloads that fail to
     * parse are dropped, while a malformed media payload throws JSONException.
     */
    public final void handleMessage(final CastMessage message) throws JSONException {
        String str;
        Object joSession = null;
        ReceiverStatus receiverStatus;
        if (message.binaryPayload != null) {
            return;
        }
        final String namespace = message.namespace;
        // A missing type reads as an empty string and is turned into null, so only an explicit
        // PING is answered.
        if (namespace.equals(NS_HEARTBEAT)) {
            try {
                String stringAndValidate = new JSONObject(message.payload).optString("type");
                String s = stringAndValidate;
                if (s.length() == 0) {
                    s = null;
                }
                str = s;
            } catch (Throwable th) {
                str = null;
            }
            if (!Strings.areEqual(str, "PING")) {
                return;
            }
            try {
                // The PONG goes back to whichever id sent the PING; a failed write is ignored.
                sendRaw(message.sourceId, NS_HEARTBEAT, "{\"type\":\"PONG\"}");
                return;
            } catch (Throwable ignored) {
                return;
            }
        }
        if (namespace.equals(NS_RECEIVER)) {
            try {
                // Builds the list of applications, treating a missing array as empty, then takes
                // the first whose appId matches the fixed id.
                JSONObject jSONObject = new JSONObject(message.payload).getJSONObject("status");
                JSONArray jSONArray = jSONObject.optJSONArray("applications");
                JSONArray jSONArray2 = jSONArray == null ? new JSONArray() : jSONArray;
                IntRange indexRange = RangesKt.until(0, jSONArray2.length());
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(indexRange, 10));
                Iterator it = indexRange.iterator();
                while (it.hasNext()) {
                    JSONObject jsonObject = jSONArray2.getJSONObject(((IntIterator) it).nextInt());
                    arrayList.add(jsonObject);
                }
                final Iterator it2 = arrayList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object next = it2.next();
                    if (Strings.areEqual(((JSONObject) next).optString("appId"), "CC1AD845")) {
                        joSession = next;
                        break;
                    }
                }
                JSONObject jSONObject2 = (JSONObject) joSession;
                // A matching entry must have both sessionId and transportId, or the whole status
                // is dropped through the catch below.
                CastAppSession sessionInfo2 = jSONObject2 != null ? new CastAppSession(Objects.requireNonNull(jSONObject2.getString("sessionId")), Objects.requireNonNull(jSONObject2.getString("transportId"))) : null;
                JSONObject optJSONObject = jSONObject.optJSONObject("volume");
                // Volume is read only when a volume object with a level is present.
                receiverStatus = new ReceiverStatus(sessionInfo2, optJSONObject != null && optJSONObject.has("level") ? Float.valueOf((float) optJSONObject.getDouble("level")) : null);
            } catch (Throwable th2) {
                receiverStatus = null;
            }
            if (receiverStatus != null) {
                synchronized (this.lock) {
                    // session is replaced even by null, so an app gone from the list clears it,
                    // while the volume is kept when the status carries none.
                    this.session = receiverStatus.session;
                    Float f = receiverStatus.volume;
                    if (f != null) {
                        this.volume = f;
                    }
                    this.lock.notifyAll();
                }
                return;
            }
            return;
        }
        if (namespace.equals(NS_CONNECTION)) {
            String stringAndValidate = null;
            try {
                String optString = new JSONObject(message.payload).optString("type");
                String s = optString;
                if (s.length() == 0) {
                    s = null;
                }
                stringAndValidate = s;
            } catch (Throwable th3) {
            }
            // A CLOSE from any source but RECEIVER_ID ends the app session: session and media
            // status are cleared and waiters woken.
            if (Strings.areEqual(stringAndValidate, "CLOSE") && !message.sourceId.equals(RECEIVER_ID)) {
                synchronized (this.lock) {
                    this.session = null;
                    this.mediaStatus = null;
                    this.lock.notifyAll();
                }
                return;
            }
            return;
        }
        if (namespace.equals(NS_MEDIA)) {
            JSONObject jSONObject3 = new JSONObject(message.payload);
            String optString2 = jSONObject3.optString("type");
            if (optString2 != null) {
                // Only the three failure types and MEDIA_STATUS change state; other types are
                // ignored.
                switch (optString2) {
                    case "LOAD_CANCELLED":
                    case "INVALID_REQUEST":
                    case "LOAD_FAILED":
                        synchronized (this.lock) {
                            // Example text: the device name followed by could not play this file
                            // (LOAD_FAILED).
                            this.error = this.config.name + " could not play this file (" + jSONObject3.optString("type") + ")";
                            this.lock.notifyAll();
                        }
                        return;
                    case "MEDIA_STATUS":
                        synchronized (this.lock) {
                            // A status that MediaStatus.parse rejects keeps the previous status
                            // and its timestamp.
                            MediaStatus mediaStatus = MediaStatus.parse(message.payload);
                            if (mediaStatus != null) {
                                this.mediaStatus = mediaStatus;
                                this.lastStatusTime = System.currentTimeMillis();
                            }
                            // A reply whose requestId matches the pending LOAD releases load's
                            // wait; a missing requestId reads as 0, which never equals a pending
                            // id because ids start at 1.
                            if (jSONObject3.optInt("requestId") == this.pendingRequestId) {
                                this.pendingRequestId = -1;
                            }
                            this.lock.notifyAll();
                        }
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Blocks until the receiver accepts the media or fails: it launches the app when no session is
     * known, then sends LOAD and waits. Each wait lasts at most 20 s and throws CastException with
     * a localized message on timeout or a lost session.
     */
    @Override
    public final void load(final CastMedia mi, final long positionMs, final boolean autoplay, final float rate) {
        try {
            CastAppSession sessionInfo;
            synchronized (this.lock) {
                sessionInfo = this.session;
            }
            if (sessionInfo == null) {
                final JSONObject put = new JSONObject().put("type", "LAUNCH").put("appId", "CC1AD845");
                sendRequest(RECEIVER_ID, NS_RECEIVER, put);
                // Rechecks after each wake-up and waits only the time left, e.g. 20000 ms in total
                // with 12500 used leaves a wait of 7500 ms.
                final long deadline = System.currentTimeMillis() + 20000;
                synchronized (this.lock) {
                    while (true) {
                        sessionInfo = this.session;
                        if (sessionInfo != null || this.closed) {
                            break;
                        }
                        long deadline1 = deadline - System.currentTimeMillis();
                        if (deadline1 <= 0) {
                            LocalizedStrings strings = Localizer.current();
                            Pair[] pairs = new Pair[]{new Pair<>("name", this.config.name)};
                            throw new CastException(strings.translate("{name} did not start its media player", pairs));
                        }
                        this.lock.wait(deadline1);
                    }
                    // Reached with no session only when close ended the wait.
                    if (sessionInfo == null) {
                        LocalizedStrings strings2 = Localizer.current();
                        Pair[] pairs = new Pair[]{new Pair<>("name", this.config.name)};
                        throw new CastException(strings2.translate("Lost the connection to {name}", pairs));
                    }
                }
            }
            // Opens a connection to the app's transport before sending it media messages.
            sendRaw(sessionInfo.transportId, NS_CONNECTION, new JSONObject().put("type", "CONNECT").toString());
            this.media = mi;
            int i;
            // The id is reserved and recorded as pending in one locked step before LOAD is sent,
            // so a quick MEDIA_STATUS reply cannot arrive before the id is known; the old status
            // and error are cleared so stale ones are not taken as the answer.
            synchronized (this.lock) {
                this.error = null;
                this.mediaStatus = null;
                i = this.requestIdCounter;
                this.requestIdCounter = i + 1;
                this.pendingRequestId = i;
            }
            // Artist and artwork are added only when present; the album is put as it is.
            JSONObject metadata = new JSONObject().put("metadataType", 3).put("title", mi.title);
            String str = mi.artist;
            if (str != null) {
                metadata.put("artist", str);
            }
            metadata.put("albumName", mi.album);
            String str2 = mi.artwork;
            if (str2 != null) {
                metadata.put("images", new JSONArray().put(new JSONObject().put("url", str2)));
            }
            JSONObject put2 = new JSONObject().put("contentId", mi.url).put("contentUrl", mi.url).put("contentType", mi.mime).put("streamType", mi.live ? "LIVE" : "BUFFERED").put("metadata", metadata);
            long j = mi.durationMs;
            if (j > 0) {
                // Duration and start position go out in seconds, e.g. durationMs 90500 becomes
                // 90.5.
                put2.put("duration", j / 1000.0);
            }
            // LOAD is sent without sendRequest because its requestId was already taken above.
            String loadRequest = new JSONObject().put("type", "LOAD").put("requestId", i).put("media", put2).put("autoplay", autoplay).put("currentTime", positionMs / 1000.0).put("playbackRate", rate).toString();
            sendRaw(sessionInfo.transportId, NS_MEDIA, loadRequest);
            long deadline2 = System.currentTimeMillis() + 20000;
            synchronized (this.lock) {
                // Ends when the matching status clears pendingRequestId, an error arrives or the
                // connection closes; closing ends it without an exception.
                while (this.pendingRequestId == i && this.error == null && !this.closed) {
                    long deadline4 = deadline2 - System.currentTimeMillis();
                    if (deadline4 <= 0) {
                        LocalizedStrings strings3 = Localizer.current();
                        Pair[] pairs = new Pair[]{new Pair<>("name", this.config.name)};
                        throw new CastException(strings3.translate("{name} did not answer", pairs));
                    }
                    this.lock.wait(deadline4);
                }
                String err = this.error;
                if (err != null) {
                    throw new CastException(err);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void pause() {
        sendMediaCommand("PAUSE", new DispatchFunction(19));
    }

    @Override
    public final void play() {
        sendMediaCommand("PLAY", new DispatchFunction(19));
    }

    @Override
    public final void seek(final long position) {
        sendMediaCommand("SEEK", new LongSetter(position, 1));
    }

    @Override
    public final void setSpeed(float rate) {
        sendMediaCommand("SET_PLAYBACK_RATE", new PlayerSetter(rate, 1));
    }

    @Override
    public final void setVolume(float volume) {
        try {
            // Goes to the receiver rather than the media session, so no session is needed; the
            // level is passed through CloseHelper.clamp with bounds 0 and 1.
            JSONObject jSONObject2 = new JSONObject().put("type", "SET_VOLUME").put("volume", new JSONObject().put("level", CloseHelper.clamp(volume, 0.0f, 1.0f)));
            sendRequest(RECEIVER_ID, NS_RECEIVER, jSONObject2);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Doubles as the poll: it may fire the lost-connection callback, asks the app for fresh media
     * status, and returns an estimate built from the last known status.
     */
    @Override
    public final CastStatus status() {
        boolean lostConnection;
        synchronized (this.lock) {
            long now = System.nanoTime() / 1000000;
            // A gap of more than 5 s since the previous poll resets lastActivity, so time without
            // polling is not counted as silence. Example: with nothing else updating lastActivity,
            // polls every second from 0 reach 16000 and fire the callback once.
            if (now - this.lastPoll > HEARTBEAT_MS) {
                this.lastActivity = now;
            }
            this.lastPoll = now;
            if (now - this.lastActivity > AUTO_DISCONNECT_MS && !this.closed && !this.timedOut) {
                lostConnection = true;
            } else {
                lostConnection = false;
            }
            if (lostConnection) {
                this.timedOut = true;
            }
        }
        // The callback runs outside the lock, and timedOut keeps it to a single call.
        if (lostConnection) {
            Function1 function1 = this.onLostConnection;
            LocalizedStrings strings = Localizer.current();
            Pair[] pairs = new Pair[]{new Pair<>("name", this.config.name)};
            function1.invoke(strings.translate("Lost the connection to {name}", pairs));
        }
        CastAppSession sessionInfo;
        synchronized (this.lock) {
            sessionInfo = this.session;
        }
        if (sessionInfo != null) {
            try {
                // Any reply arrives later through handleMessage; this call returns the older
                // state.
                sendRequest(sessionInfo.transportId, NS_MEDIA, new JSONObject().put("type", "GET_STATUS"));
            } catch (Throwable ignored) {
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (this.lock) {
            MediaStatus mediaStatus = this.mediaStatus;
            PlaybackState2 state = MediaStatus.stateOf(mediaStatus);
            // While playing, the position moves on from the last status, up to 3 s past the last message heard.
            long min = Math.min(currentTimeMillis, this.lastMessageTime + POSITION_TICK_LIMIT_MS);
            long duration = 0L;
            long elapsed;
            // Example: currentTime 60000, last status at 1000, now 3000 and lastMessageTime 1000
            // give min 3000 and 2000 ms since the status; at rate 1.5 that is 3000, so the
            // position is 63000. A status stamped after min counts as zero.
            if (state == PlaybackState2.PLAYING) {
                long sinceStatus = min - this.lastStatusTime;
                elapsed = (long) ((sinceStatus < 0L ? 0L : sinceStatus) * (mediaStatus != null ? mediaStatus.playbackRate : 1.0f));
            } else {
                elapsed = 0L;
            }
            long position = (mediaStatus != null ? mediaStatus.currentTime : 0L) + elapsed;
            Long statusDuration;
            // Duration comes from the status, else from the loaded media, else stays 0.
            if (mediaStatus != null && (statusDuration = mediaStatus.duration) != null) {
                duration = statusDuration;
            } else {
                CastMedia mediaInfo = this.media;
                if (mediaInfo != null) {
                    duration = mediaInfo.durationMs;
                }
            }
            Float currentVolume = this.volume;
            CastStatus status = new CastStatus(state, position, duration, currentVolume, null);
            return status;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
