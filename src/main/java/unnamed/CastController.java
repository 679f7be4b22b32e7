/*
 * Runs one casting session to a speaker or a group of speakers. It creates receivers with
 * createDevice, checks cast-protocol speakers against a background authentication task, and
 * publishes local, proxied or live media through a CastServer that is built on first use. Status
 * is polled on a single-thread scheduler, and post refuses new work once closed is set. stop
 * guards itself with a one-shot flag, clears the static instance and notifies each listener.
 * members and devicesByKey track the joined speakers; promoteLeader and removeDevice rebuild
 * target from the first member while keeping the session's deviceId.
 */
package unnamed;

import kotlin.Result.Failure;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Log;

import app.valtario.audio.PlaybackService;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.IOException;
import java.net.ServerSocket;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;

public final class CastController {
    /**
     * stop clears this under instanceLock, and only when it still points at this controller, so a
     * newer session stored here is left alone.
     */
    public static volatile CastController instance;
    /**
     * Lock object held by stop while it compares and clears instance.
     */
    public static final SystemHelper instanceLock = new SystemHelper(16);
    /**
     * A copy-on-write set, so stop and refresh can iterate it while listeners are added; stop
     * empties it after the last notification.
     */
    public final CopyOnWriteArraySet<EventSink2> listeners;
    /**
     * One thread, so posted thunks, refresh polls and connect tasks run one at a time in
     * submission order.
     */
    public final ScheduledExecutorService scheduler;
    public final Context appContext;
    /**
     * stop uses this as a one-shot guard: only the first caller's compareAndSet succeeds, and
     * later callers just get lastStatus.
     */
    public final AtomicBoolean connecting;
    /**
     * The receiver made leader by promoteLeader; stopDevice compares against it to decide whether
     * the whole session must close.
     */
    public volatile CastReceiver leader;
    /**
     * What toMap reports; promoteLeader and removeDevice rebuild it from the first member but keep
     * this session's deviceId.
     */
    public volatile CastDevice target;
    /**
     * List of CastDevice that is replaced with a new list rather than changed in place, so readers
     * holding the old list are not disturbed.
     */
    public volatile List members;
    public volatile boolean closed;
    /**
     * Written by refresh and shutdown; stop returns it when its scheduled task fails or runs
     * longer than five seconds.
     */
    public volatile CastStatus lastStatus;
    public volatile List unreachedTargets;
    /**
     * Created by getHttpServer on first use and set back to null by shutdown.
     */
    public CastServer httpServer;
    public ScheduledFuture refreshTask;
    public DelegatingPlayer player;
    public volatile float volume;
    // The speed the speakers are asked to play at (CastPlayer sets it).
    public volatile float speed = 1.0f;
    /**
     * Maps a member's deviceId to its receiver in insertion order; promoteLeader and
     * removeDeviceFor search it by receiver identity.
     */
    public final LinkedHashMap devicesByKey;
    /**
     * The receiver that refresh polls, canPlayAt asks and shutdown closes.
     */
    public volatile CastReceiver device;
    public volatile SpeakerGroup castGroup;
    /**
     * Both locks are released in shutdown, and only if they are still held.
     */
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock wakeLock;

    public CastController(ReactApplicationContext context, CastDevice target, ArrayList members) {
        this.target = target;
        this.members = members;
        this.appContext = context.getApplicationContext();
        // All scheduled work shares this single thread.
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new ConfiguredThreadFactory(2));
        this.listeners = new CopyOnWriteArraySet<>();
        this.connecting = new AtomicBoolean(false);
        this.unreachedTargets = CollectionsKt.emptyList();
        this.speed = 1.0f;
        this.devicesByKey = new LinkedHashMap<>();
        this.volume = 1.0f;
    }

    // Throws unless the speaker proved its identity or its certificate fingerprint was already trusted
    public static void verifyDevice(CastDevice target, FutureTask authTask, CastReceiver device, Set trustedFingerprints)
            throws IOException, NoSuchAlgorithmException, UnverifiedCastDeviceException {
        String fingerprint = null;
        AuthResult authResult;
        try {
            // Waits at most 23 seconds; a timeout, interruption or failed task all count as a
            // rejected chain with the reason "no answer".
            authResult = (AuthResult) authTask.get(23000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            authResult = new AuthResult(new ChainRejected("no answer"), null);
        }
        // Only a CastConnection exposes the session's TLS certificate; with no certificate, both
        // the accepted path and the fingerprint fallback fail.
        byte[] peerCertificate = device instanceof CastConnection ? ((CastConnection) device).peerCertificate : null;
        ChainVerdict outcome = authResult.outcome;
        if (outcome instanceof ChainAccepted) {
            byte[] certificate = authResult.certificate;
            // An accepted chain is still rejected unless the certificate it vouched for is
            // byte-for-byte the one on this session; MessageDigest.isEqual does the comparison.
            if (certificate == null || peerCertificate == null || !MessageDigest.isEqual(certificate, peerCertificate)) {
                outcome = new ChainRejected("another TLS certificate on the session");
            }
        }
        boolean untrusted = outcome instanceof ChainRejected;
        boolean allowed;
        if (!untrusted) {
            allowed = true;
        } else {
            String peerFingerprint;
            if (peerCertificate != null) {
                StringBuilder hex = new StringBuilder();
                // Lowercase hex SHA-256 of the certificate, 64 characters (byte 0x0A becomes
                // "0a"); trustedFingerprints entries must use this form to match.
                for (byte b : MessageDigest.getInstance("SHA-256").digest(peerCertificate)) {
                    hex.append(String.format("%02x", b));
                }
                peerFingerprint = hex.toString();
            } else {
                peerFingerprint = null;
            }
            allowed = peerFingerprint != null && trustedFingerprints.contains(peerFingerprint);
        }
        String description;
        if (outcome instanceof ChainAccepted) {
            description = ((ChainAccepted) outcome).castPolicy ? "trusted, audio only" : "trusted";
        } else {
            if (!untrusted) {
                ErrorReporter.noBranchMatched();
                return;
            }
            description = "untrusted: ".concat(((ChainRejected) outcome).reason);
        }
        // ", connected anyway" marks a rejected chain that was let through only because its
        // fingerprint was already trusted.
        Log.i("ValtarioCast", "cast device auth: " + description + (untrusted && allowed ? ", connected anyway" : ""));
        if (allowed) {
            return;
        }
        if (peerCertificate != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(peerCertificate)) {
                hex.append(String.format("%02x", b));
            }
            fingerprint = hex.toString();
        }
        // The exception carries the same hex fingerprint the trust check compared, or null when
        // there was no certificate.
        throw new UnverifiedCastDeviceException(target, fingerprint);
    }

    public static String errorMessage(Throwable error) {
        // CastExceptions in this class are built from translated text, so their message is shown
        // as is; a null message becomes an empty string.
        if (error instanceof CastException) {
            String message = error.getMessage();
            return message == null ? "" : message;
        }
        String message = ErrorMessages.describe(error, Localizer.current());
        // Any other error is described for the current locale, falling back to the translated
        // "Casting failed".
        return message == null ? Localizer.current().translate("Casting failed") : message;
    }

    public static FutureTask startAuthTask(CastDevice target) {
        // Only "cast" speakers get an authentication task; the null returned for other kinds makes
        // connect skip verifyDevice.
        if (!Strings.areEqual(target.kind, "cast")) {
            return null;
        }
        FutureTask task = new FutureTask<>(new CastCallable(2, target));
        // Runs on its own daemon thread, so the authentication overlaps with createDevice in
        // connect.
        Thread thread = new Thread(task, "valtario-cast-auth");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    public static CastReceiver createDevice(CastDevice target, Function1 callback) throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException, CastException {
        String protocol = target.kind;
        int hashCode = protocol.hashCode();
        // The string's hash picks a branch, and equals confirms the match; "fcast", "upnp" and
        // "cast" each map to one receiver type, and any other kind throws a translated
        // CastException.
        if (hashCode != 3046207) {
            if (hashCode != 3596701) {
                if (hashCode == 97245349 && protocol.equals("fcast")) {
                    return new FCastSession(target, callback);
                }
            } else if (protocol.equals("upnp")) {
                return new UpnpMediaPlayer(target);
            }
        } else if (protocol.equals("cast")) {
            return new CastConnection(target, callback);
        }
        throw new CastException(Localizer.current().translate("Valtario can\u2019t cast to this kind of speaker."));
    }

    public static void runOnDispatch(CastController controller, Function1 callback) {
        // The callback is wrapped with a DispatchCallback fallback and posted; if the session is
        // closed, post returns false and nothing runs.
        DispatchCallback fallback = new DispatchCallback(1);
        controller.post(new DispatchTask(controller, callback, fallback));
    }

    public final CastStatus stop(String error) {
        // Only the first call gets past this guard; any later or concurrent caller gets lastStatus
        // immediately, even if the first call has not finished.
        if (!this.connecting.compareAndSet(false, true)) {
            return this.lastStatus;
        }
        this.closed = true;
        CastStatus status;
        try {
            // Waits at most five seconds for the scheduled task's status; any failure or timeout
            // falls back to lastStatus.
            status = (CastStatus) this.scheduler.submit(new CastCallable(1, this)).get(5L, TimeUnit.SECONDS);
        } catch (Exception e) {
            status = this.lastStatus;
        }
        synchronized (instanceLock) {
            if (instance == this) {
                instance = null;
            }
        }
        Iterator<EventSink2> it = this.listeners.iterator();
        while (it.hasNext()) {
            EventSink2 listener = it.next();
            // Kind 0 is a CastModule: its currentDevice is cleared and it is sent onStatus, with
            // "closed" when error is null and "lost" otherwise. Kind 1 is a PlaybackService,
            // notified on its UI handler. Any other kind is skipped.
            switch (listener.kind) {
                case 0: {
                    CastModule castModule = (CastModule) listener.target;
                    CastController castController = castModule.currentDevice;
                    if (castController == null) {
                        continue;
                    }
                    castModule.currentDevice = null;
                    String reason = error == null ? "closed" : "lost";
                    // The payload uses this controller's target deviceId and lastStatus, read
                    // after the scheduled task may have updated it.
                    castModule.sendEvent("onStatus", castModule.buildEventPayload(castController.target.deviceId, reason, castController.lastStatus, error));
                    continue;
                }
                case 1: {
                    PlaybackService service = (PlaybackService) listener.target;
                    service.uiHandler.post(new ServiceRunnable(service, 27, error));
                    continue;
                }
                default:
                    continue;
            }
        }
        // Listeners are dropped before the scheduler stops, so no later event reaches them.
        this.listeners.clear();
        this.scheduler.shutdown();
        return status;
    }

    public final void closeAsync(String error) {
        // Does nothing once closed is set; otherwise LeaveRunnable runs on a new thread named
        // valtario-cast-close, and this method returns at once.
        if (this.closed) {
            return;
        }
        new Thread(new LeaveRunnable(this, 11, error), "valtario-cast-close").start();
    }

    public final String artworkUrl(CastRequest castRequest) {
        String artwork = castRequest.coverUri;
        if (artwork != null) {
            if (StringsKt.startsWith(artwork, "file://", false) || StringsKt.startsWith(artwork, "content://", false)) {
                String fileName = getHttpServer().displayName(artwork);
                CastServer httpServer = getHttpServer();
                UriSource source = new UriSource(artwork);
                String mimeType = (String) MimeTypes.IMAGE_TYPES.get(MimeTypes.extension(fileName));
                return httpServer.publish(source, mimeType == null ? "image/jpeg" : mimeType, fileName, false);
            }
            if (StringsKt.startsWith(artwork, "http://", false) || StringsKt.startsWith(artwork, "https://", false)) {
                // http and https covers are handed to the speaker unchanged; null or any other
                // scheme gives no artwork.
                return artwork;
            }
        }
        return null;
    }

    public final boolean promoteLeader() {
        SpeakerGroup speakerGroup = this.castGroup;
        // Promotion needs both a speaker group and a current player; otherwise this returns false
        // and nothing changes.
        if (speakerGroup != null) {
            DelegatingPlayer delegatingPlayer = this.player;
            if (delegatingPlayer != null) {
                Iterator it = speakerGroup.members.iterator();
                GroupMember speakerMember = null;
                while (it.hasNext()) {
                    GroupMember candidate = (GroupMember) it.next();
                    // The new leader is the first group member not marked as leaving.
                    if (!candidate.leaving) {
                        speakerMember = candidate;
                        break;
                    }
                }
                CastReceiver newLeader;
                if (speakerMember == null) {
                    newLeader = null;
                } else {
                    speakerGroup.members.remove(speakerMember);
                    synchronized (speakerGroup.state) {
                        TimedEvent timedEvent = speakerGroup.state;
                        ((LinkedHashMap) timedEvent.pending).remove(Integer.valueOf(speakerMember.index));
                        TimedEvent timing = speakerGroup.state;
                        // The group's pending entry for this member is removed, and its deadline
                        // is pushed to 8000 ms past the group clock's current value.
                        timing.deadline = ((Number) ((Thunk) timing.clock).invoke()).longValue() + 8000L;
                    }
                    try {
                        // Waits up to 25 seconds for the member to leave its old role; any failure
                        // is ignored, and its executor is shut down either way.
                        speakerMember.executor.submit(new LeaveTask()).get(25L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        // A speaker that doesn't answer is dropped anyway
                    }
                    speakerMember.executor.shutdown();
                    CastReceiver previousLeader = speakerGroup.leader;
                    Float previousVolume = speakerGroup.cachedVolume;
                    CastReceiver memberDevice = speakerMember.device;
                    // The new DelegatingPlayer wraps the member's receiver and carries over the
                    // current source and volume, so playback settings survive the handover.
                    speakerGroup.leader = this.player = new DelegatingPlayer(memberDevice, delegatingPlayer.currentSource, delegatingPlayer.volume);
                    speakerGroup.cachedVolume = speakerMember.volume;
                    float groupVolume = speakerGroup.volume;
                    // The logged count is the remaining members plus the new leader.
                    speakerGroup.onLog.invoke("group: the leading speaker left, " + (speakerGroup.members.size() + 1) + " left");
                    // The previous leader is let go on a daemon thread with the group and saved
                    // volumes, so this method does not wait for it.
                    Thread thread = new Thread(new SpeakerLeaveRunnable(groupVolume, previousVolume, speakerGroup, previousLeader), "valtario-cast-leave");
                    thread.setDaemon(true);
                    thread.start();
                    newLeader = speakerMember.device;
                }
                if (newLeader == null) {
                    return false;
                }
                // From here on, this controller's own bookkeeping is updated to match the group.
                this.leader = newLeader;
                Iterator it2 = this.devicesByKey.entrySet().iterator();
                Map.Entry entry = null;
                while (it2.hasNext()) {
                    Map.Entry candidate = (Map.Entry) it2.next();
                    if (candidate.getValue() == newLeader) {
                        entry = candidate;
                        break;
                    }
                }
                String key = entry != null ? (String) entry.getKey() : null;
                if (key != null) {
                    // The promoted receiver is no longer listed by key here; its key is kept to
                    // reorder members.
                    this.devicesByKey.remove(key);
                }
                Object leaderTarget = null;
                Iterator it3 = this.members.iterator();
                while (it3.hasNext()) {
                    Object next = it3.next();
                    if (Strings.areEqual(((CastDevice) next).deviceId, key)) {
                        leaderTarget = next;
                        break;
                    }
                }
                List leading = CollectionsKt.listOfNotNull((CastDevice) leaderTarget);
                // The old first entry is dropped and the promoted speaker is moved to the front.
                // For example, members [A, B, C] with B promoted become [B, C].
                Iterable rest = CollectionsKt.drop(this.members, 1);
                ArrayList arrayList = new ArrayList<>();
                for (Object member : rest) {
                    if (!Strings.areEqual(((CastDevice) member).deviceId, key)) {
                        arrayList.add(member);
                    }
                }
                this.members = CollectionsKt.plus(leading, arrayList);
                // The target now describes the new first member but keeps the session's deviceId.
                this.target = CastDevice.withDeviceId((CastDevice) CollectionsKt.first(this.members), this.target.deviceId);
                CastMedia media = delegatingPlayer.currentSource;
                // Only live media makes the listeners hear onMediaChanged.
                if (media != null && media.live) {
                    Iterator<EventSink2> it4 = this.listeners.iterator();
                    while (it4.hasNext()) {
                        it4.next().onMediaChanged();
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final void connect(CastDevice castDevice2, Set trustedFingerprints) {
        try {
            if (this.closed) {
                // A closed session refuses new speakers, and a deviceId that is already a member
                // returns at once without doing anything.
                throw new CastException(Localizer.current().translate("Not casting"));
            }
            List list = this.members;
            if (!list.isEmpty()) {
                for (Object member : list) {
                    if (Strings.areEqual(((CastDevice) member).deviceId, castDevice2.deviceId)) {
                        return;
                    }
                }
            }
            // The authentication starts before the receiver is created, so the two overlap.
            FutureTask authTask = startAuthTask(castDevice2);
            AtomicBoolean cancelled = new AtomicBoolean(false);
            // Holds the created receiver so the failure paths below can close it, even when
            // creation happened inside the callback path.
            MutableHolder mutableHolder = new MutableHolder();
            TimeUnit unit;
            Future future;
            try {
                CastReceiver createdDevice = createDevice(castDevice2, new DeviceCallback(1, cancelled, mutableHolder, this));
                mutableHolder.value = createdDevice;
                if (authTask != null) {
                    // Verification happens before any connect work is scheduled, so an unverified
                    // speaker never reaches ConnectTask.
                    verifyDevice(castDevice2, authTask, createdDevice, trustedFingerprints);
                }
                Future connectFuture = this.scheduler.submit(new ConnectTask(this, castDevice2, createdDevice, cancelled));
                try {
                    unit = TimeUnit.SECONDS;
                    // The scheduled connect must hand back its Future within 30 seconds; on
                    // timeout, cancelled is set so the task and the device callback can see that
                    // the attempt was abandoned.
                    future = (Future) connectFuture.get(30L, unit);
                } catch (TimeoutException e) {
                    cancelled.set(true);
                    connectFuture.cancel(false);
                    throw e;
                }
            } catch (Exception e) {
                Throwable error = e;
                // On any failure, the receiver is closed, a kind-2 DeviceThunk is posted for it,
                // and the error is unwrapped from ExecutionException.
                cancelled.set(true);
                CastReceiver castDevice = (CastReceiver) mutableHolder.value;
                if (castDevice != null) {
                    try {
                        castDevice.close();
                    } catch (Throwable th) {
                    }
                    post(new DeviceThunk(this, castDevice, 2));
                }
                if (error instanceof ExecutionException) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        error = cause;
                    }
                }
                Exception failure;
                if (error instanceof CastException) {
                    failure = (Exception) error;
                } else {
                    // Anything other than a CastException is turned into one carrying
                    // errorMessage's user-facing text.
                    failure = new CastException(errorMessage(error));
                }
                throw failure;
            }
            if (future != null) {
                try {
                    // Second stage: the returned Future gets 25 more seconds; if it fails, a
                    // kind-0 DeviceThunk is posted and a translated "{name} couldn't join" is
                    // thrown.
                    future.get(25L, unit);
                    return;
                } catch (Exception e) {
                    CastReceiver castDevice = (CastReceiver) mutableHolder.value;
                    if (castDevice != null) {
                        post(new DeviceThunk(this, castDevice, 0));
                    }
                    throw new CastException(Localizer.current().translate("{name} couldn\u2019t join", new Pair<>("name", castDevice2.name)));
                }
            }
        } catch (Throwable th) {
            // Checked and unchecked errors leave undeclared through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    public final CastRequest nextEvent(long timeoutMs) {
        Iterator<EventSink2> it = this.listeners.iterator();
        while (it.hasNext()) {
            EventSink2 eventSink2 = it.next();
            Failure failure;
            try {
                switch (eventSink2.kind) {
                    default:
                        failure = null;
                        break;
                }
            } catch (Throwable th) {
                failure = new Failure(th);
            }
            Object result = null;
            if (failure == null) {
                result = failure;
            }
            CastRequest request = (CastRequest) result;
            if (request != null) {
                return request;
            }
        }
        return null;
    }

    /** Starts polling the cast's receiver on the scheduler every second (refreshTask, which shutdown cancels). */
    public final void startRefresh() {
        if (this.refreshTask == null && !this.closed) {
            this.refreshTask = this.scheduler.scheduleWithFixedDelay(this::refresh, 1000L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /** One poll: the receiver's status (a group's polls its members too) becomes lastStatus and goes to the listeners; a failure goes to them as an error. */
    public final void refresh() {
        CastReceiver current = this.device;
        // Checking closed here keeps a poll already queued on the scheduler from reporting after
        // shutdown.
        if (current == null || this.closed) {
            return;
        }
        CastStatus status;
        try {
            status = current.status();
        } catch (Exception e) {
            for (EventSink2 listener : this.listeners) {
                listener.onError(e);
            }
            return;
        }
        this.lastStatus = status;
        for (EventSink2 listener : this.listeners) {
            listener.onStatus(status);
        }
    }

    /** Whether the speaker playing now can play at this speed (CastPlayer's playlist asks). */
    public final boolean canPlayAt(float speed) {
        CastReceiver current = this.device;
        // With no current receiver, no speed is playable.
        return current != null && current.supportsSpeed(speed);
    }

    public final boolean post(Thunk thunk) {
        // Returns false when the session is closed or when the scheduler has already shut down and
        // rejects the task; callers such as stopDevice rely on this result.
        if (!this.closed) {
            try {
                this.scheduler.execute(new ThunkRunnable(thunk, 0));
                return true;
            } catch (RejectedExecutionException e) {
                return false;
            }
        }
        return false;
    }

    public final CastMedia mediaFromRenderer(CastRequest castRequest, CastRenderer castRenderer, boolean restart) {
        // Live renderer output is served as AAC named part.aac, with duration 0 and the live flag
        // set; restart is passed straight to publish.
        return new CastMedia(getHttpServer().publish(new RendererSource(castRenderer), "audio/aac", "part.aac", restart), "audio/aac", castRequest.title, castRequest.artist, castRequest.album, artworkUrl(castRequest), 0L, true);
    }

    public final void stopDevice(CastReceiver castDevice, String error) {
        if (castDevice == null) {
            return;
        }
        // Stopping the leader of a single-speaker session closes the whole session.
        if (castDevice == this.leader && this.castGroup == null) {
            closeAsync(error);
            return;
        }
        // Other receivers are stopped on the scheduler; if that post is refused and the receiver
        // is the leader, the session closes instead.
        if (!post(new DispatchTask(0, castDevice, this, error)) && castDevice == this.leader) {
            closeAsync(error);
        }
    }

    public final CastMedia buildMediaInfo(CastRequest castRequest) {
        CastRenderer renderer = castRequest.live;
        Map headers = castRequest.headers;
        // A live renderer takes precedence over the request's URI.
        if (renderer != null) {
            return mediaFromRenderer(castRequest, renderer, false);
        }
        String url = castRequest.uri;
        boolean local = StringsKt.startsWith(url, "file://", false) || StringsKt.startsWith(url, "content://", false);
        String fileName;
        if (local) {
            // A local URI is named by its display name; a remote URL's text is used for extension
            // lookup.
            fileName = getHttpServer().displayName(url);
        } else {
            fileName = url;
        }
        String fallbackName = castRequest.fileName;
        Map audioTypes = MimeTypes.AUDIO_TYPES;
        // The request's fileName is used only when its extension is a known audio type and the
        // URL's extension is not.
        if (!audioTypes.containsKey(MimeTypes.extension(fileName)) && fallbackName != null && audioTypes.containsKey(MimeTypes.extension(fallbackName))) {
            fileName = fallbackName;
        }
        String contentType = castRequest.mimeType;
        String mimeType;
        if (contentType != null) {
            // The content type is cut at ';', trimmed and lowercased in the ROOT locale, so
            // "Audio/X-M4A; charset=x" becomes "audio/x-m4a".
            mimeType = CharUtils.trim(StringsKt.substringBefore(contentType, ';', contentType)).toString().toLowerCase(Locale.ROOT);
        } else {
            mimeType = null;
        }
        String knownType = (String) audioTypes.get(MimeTypes.extension(fileName));
        if (!MimeTypes.PLAYLIST_TYPES.contains(mimeType) && !MimeTypes.extension(fileName).equals("m3u8")) {
            if (knownType == null) {
                if (!Strings.areEqual(mimeType, "audio/x-m4b") && !Strings.areEqual(mimeType, "audio/x-m4a")) {
                    if (mimeType == null || !StringsKt.startsWith(mimeType, "audio/", false)) {
                        mimeType = "audio/mpeg";
                    }
                } else {
                    mimeType = "audio/mp4";
                }
            } else {
                mimeType = knownType;
            }
        } else {
            mimeType = "application/x-mpegurl";
        }
        // Local files are always served by the phone; remote URLs are proxied through it when they
        // need headers or the request asks for viaPhone, and are otherwise passed through
        // unchanged.
        if (local) {
            url = getHttpServer().publish(new UriSource(url), mimeType, fileName, false);
        } else if (!headers.isEmpty() || castRequest.viaPhone) {
            url = getHttpServer().publish(new RemoteDescriptor(url, headers), mimeType, fileName, false);
        }
        return new CastMedia(url, mimeType, castRequest.title, castRequest.artist, castRequest.album, artworkUrl(castRequest), castRequest.durationMs, false);
    }

    public final void removeDevice(String key) {
        // An unknown key is a no-op.
        CastReceiver removed = (CastReceiver) this.devicesByKey.remove(key);
        if (removed == null) {
            return;
        }
        SpeakerGroup speakerGroup = this.castGroup;
        if (speakerGroup != null) {
            Iterator it = speakerGroup.members.iterator();
            GroupMember speakerMember = null;
            while (it.hasNext()) {
                GroupMember candidate = (GroupMember) it.next();
                if (candidate.device == removed) {
                    speakerMember = candidate;
                    break;
                }
            }
            if (speakerMember != null) {
                float groupVolume = speakerGroup.volume;
                Float memberVolume = speakerMember.volume;
                // The member's saved volume is restored only when the group volume is between 0.01
                // and 0.999 and a saved volume exists.
                if (0.01F <= groupVolume && groupVolume <= 0.999F && memberVolume != null) {
                    SpeakerGroup.submitTask(speakerMember, new RestoreVolumeTask(groupVolume, memberVolume));
                }
                speakerGroup.removeMember(speakerMember, "removed", false);
            }
        }
        Iterable iterable = this.members;
        ArrayList arrayList = new ArrayList<>();
        for (Object member : iterable) {
            if (!Strings.areEqual(((CastDevice) member).deviceId, key)) {
                arrayList.add(member);
            }
        }
        this.members = arrayList;
        // first requires at least one member to remain; target keeps the session's deviceId.
        this.target = CastDevice.withDeviceId((CastDevice) CollectionsKt.first(this.members), this.target.deviceId);
    }

    public final void removeDeviceFor(CastReceiver castDevice) {
        // Finds the receiver's key by identity, then removes it through removeDevice.
        Iterator it = this.devicesByKey.entrySet().iterator();
        Map.Entry entry = null;
        while (it.hasNext()) {
            Map.Entry candidate = (Map.Entry) it.next();
            if (candidate.getValue() == castDevice) {
                entry = candidate;
                break;
            }
        }
        if (entry != null) {
            String key = (String) entry.getKey();
            if (key != null) {
                removeDevice(key);
            }
        }
    }

    public final CastServer getHttpServer() {
        CastServer castServer = this.httpServer;
        // Built on first use; after shutdown sets it to null, the next call builds a new server.
        if (castServer == null) {
            castServer = new CastServer(this.appContext, 2);
            this.httpServer = castServer;
        }
        return castServer;
    }

    public final CastStatus shutdown() {
        // Setting closed first makes post, refresh and startRefresh stop taking work while the
        // teardown runs.
        this.closed = true;
        Object result;
        try {
            CastReceiver castDevice = this.device;
            if (castDevice != null) {
                // The final status comes from one last query to the receiver; if there is no
                // receiver or the query fails, lastStatus is used.
                result = castDevice.status();
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = new Failure(th);
        }
        CastStatus castStatus = (CastStatus) (result instanceof Failure ? null : result);
        if (castStatus == null) {
            castStatus = this.lastStatus;
        }
        Future future = this.refreshTask;
        if (future != null) {
            // The repeating poll is cancelled without interrupting a poll already running.
            future.cancel(false);
        }
        this.refreshTask = null;
        try {
            CastReceiver castDevice = this.device;
            if (castDevice != null) {
                // Errors while closing the receiver are ignored, so the rest of the teardown still
                // runs.
                castDevice.close();
            }
        } catch (Throwable th) {
        }
        this.device = null;
        CastServer castServer = this.httpServer;
        if (castServer != null) {
            // The published media, the live streams' sockets, the server socket and the base URL are all cleared under the server's own lock.
            synchronized (castServer) {
                ((ConcurrentHashMap) castServer.primary).clear();
                ((ConcurrentHashMap) castServer.secondary).clear();
                try {
                    ServerSocket serverSocket = (ServerSocket) castServer.state;
                    if (serverSocket != null) {
                        serverSocket.close();
                    }
                } catch (Throwable th) {
                }
                castServer.state = null;
                castServer.marker = null;
            }
        }
        this.httpServer = null;
        WifiManager.WifiLock wifiLock = this.wifiLock;
        // isHeld is checked first, so each lock is released only if it is still held.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        this.wifiLock = null;
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        this.wakeLock = null;
        // Later stop calls that lose the one-shot guard return this final status.
        this.lastStatus = castStatus;
        return castStatus;
    }

    public final Map toMap() {
        // The target's map, with a "members" entry added that holds one map per member; plus
        // returns a new map.
        Map map = this.target.toMap();
        Iterable iterable = this.members;
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (CastDevice member : (Iterable<CastDevice>) iterable) {
            arrayList.add(member.toMap());
        }
        return MapsKt.plus(map, new Pair<>("members", arrayList));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
