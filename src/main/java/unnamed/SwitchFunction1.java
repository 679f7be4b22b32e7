/*
 * One Function1 class whose invoke runs one of several unrelated callbacks, picked by classId,
 * using three captured objects and the invoke argument. Each case casts primary, secondary and
 * tertiary to the types that case needs, so a constructor call must pass objects matching the case
 * for its id, or invoke fails with a ClassCastException. Cases 0 to 6 are fixed ids, and any other
 * id falls to the default, which dispatches a screen event. Checked exceptions from any case leave
 * invoke unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import app.valtario.audio.PlaybackService;

import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1 {
    // Selects which behaviour invoke runs.
    public final int classId;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Builds the case 3 function: the cast server whose owner supplies the content resolver, the
     * content URI and a name used in error messages.
     */
    public SwitchFunction1(CastServer castServer, Uri uri, String str) {
        this.classId = 3;
        this.primary = castServer;
        this.tertiary = uri;
        this.secondary = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Catches everything only to rethrow it unchanged, so checked exceptions such as those
        // from opening or skipping the file in case 3 pass through.
        try {
            switch (this.classId) {
                case 0:
                    ListeningLog listeningLog = (ListeningLog) this.primary;
                    String sessionId = (String) this.secondary;
                    Pair pair = (Pair) this.tertiary;
                    LogEntry entry = (LogEntry) obj;
                    // True only for a progress event newer than sealedThrough, for this book,
                    // whose start location and position equal the pair's; a null pair requires
                    // both to be null.
                    return Boolean.valueOf(entry instanceof ListenEvent2
                            && ((ListenEvent2) entry).seq > listeningLog.sealedThrough
                            && ((ListenEvent2) entry).kind.equals("progress")
                            && ((ListenEvent2) entry).bookId.equals(sessionId)
                            && Strings.areEqual(((ListenEvent2) entry).startLocation, pair != null ? (String) pair.getFirst() : null)
                            && Strings.areEqual(((ListenEvent2) entry).startPositionMs,
                            pair != null ? (Long) pair.getSecond() : null));
                case 1:
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.primary;
                    MutableHolder regexPattern = (MutableHolder) this.secondary;
                    CastController castController = (CastController) this.tertiary;
                    String value = (String) obj;
                    // The flag is set before the connect attempt and even when no device is held.
                    atomicBoolean.set(true);
                    CastDevice castDevice = (CastDevice) regexPattern.value;
                    if (castDevice != null) {
                        castController.connect(castDevice, Collections.singleton(value));
                    }
                    return Unit.INSTANCE;
                case 2:
                    Function1 callback = (Function1) this.primary;
                    SpeakerGroup speakerGroup = (SpeakerGroup) this.secondary;
                    GroupMember speakerMember = (GroupMember) this.tertiary;
                    CastReceiver targetDevice = (CastReceiver) obj;
                    // The member's busy flag is cleared on every path; on any exception the member
                    // is also removed from the group as failed, and the exception is rethrown.
                    try {
                        if (callback != null) {
                            callback.invoke(targetDevice);
                        }
                        float groupVolume = speakerGroup.volume;
                        // A group volume below 1 scales the device's own level: group 0.5 and
                        // device 0.8 give 0.4, which is set on the device and stored on the
                        // member.
                        if (groupVolume < 1.0f) {
                            Number level = targetDevice.status().volume;
                            if (level != null) {
                                float scaledVolume = level.floatValue() * groupVolume;
                                targetDevice.setVolume(scaledVolume);
                                speakerMember.volume = scaledVolume;
                            }
                        }
                    }
                    catch (Exception e) {
                        speakerGroup.removeMember(speakerMember, "failed", true);
                        throw e;
                    }
                    finally {
                        speakerMember.busy = false;
                    }
                    return Unit.INSTANCE;
                case 3:
                    CastServer castServer = (CastServer) this.primary;
                    Uri uri = (Uri) this.tertiary;
                    String name = (String) this.secondary;
                    // The argument is the byte offset at which the returned stream should start.
                    long offset = ((Long) obj).longValue();
                    AssetFileDescriptor descriptor
                            = ((Context) castServer.owner).getContentResolver()
                            .openAssetFileDescriptor(uri, "r");
                    if (descriptor != null) {
                        FileInputStream stream = descriptor.createInputStream();
                        long remaining = offset;
                        // skip may move fewer bytes than asked, so it loops: offset 1000 might
                        // skip 600, then 400; a skip of zero or less counts as failure.
                        while (remaining > 0) {
                            long skipped = stream.skip(remaining);
                            if (skipped <= 0) {
                                throw new IllegalStateException("Could not skip in " + name);
                            }
                            remaining -= skipped;
                        }
                        return stream;
                    }
                    // A null descriptor from the resolver ends here.
                    throw new IllegalStateException("Gone: " + name);

                case 4:
                    PlaybackService playbackService = (PlaybackService) this.primary;
                    Endpoint from = (Endpoint) this.secondary;
                    Endpoint to = (Endpoint) this.tertiary;
                    ListeningLog log = (ListeningLog) obj;
                    TrackerType trackerType = playbackService.getRecords().getTracker();
                    int index = from.index;
                    BookReadingTime readingTime = from.readingTime;
                    // Each endpoint is resolved to a session reference, passing the reading time's
                    // session id, or null when it has none.
                    String refSessionId = readingTime != null ? readingTime.sessionId : null;
                    SessionRef resolved = playbackService.resolve(index, from.item, refSessionId);
                    int nextIndex = to.index;
                    BookReadingTime nextReadingTime = to.readingTime;
                    String nextRefSessionId;
                    if (nextReadingTime != null) {
                        nextRefSessionId = nextReadingTime.sessionId;
                    }
                    else {
                        nextRefSessionId = null;
                    }
                    SessionRef nextResolved = playbackService.resolve(nextIndex, to.item,
                            nextRefSessionId);
                    // Both clocks are read once, so the recording, the pending entry and the
                    // rebuilt session share the same timestamps.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long currentTimeMillis = System.currentTimeMillis();
                    // getClass throws NullPointerException on a null tracker before anything is
                    // recorded.
                    trackerType.getClass();
                    // The log is recorded against the source session, or against the destination
                    // when the source does not resolve.
                    if (resolved == null) {
                        trackerType.record(log, nextResolved, elapsedRealtime, currentTimeMillis);
                    }
                    else {
                        trackerType.record(log, resolved, elapsedRealtime, currentTimeMillis);
                        if (nextResolved != null) {
                            String nextId = nextResolved.id;
                            // When both endpoints resolve to the same id, an existing pending
                            // entry is restarted at the destination, and a session for that book
                            // is rebuilt with the destination's start and end and the current wall
                            // time.
                            if (nextId.equals(resolved.id)) {
                                if (((Pending) trackerType.pending) != null) {
                                    trackerType.pending = new Pending(nextResolved, elapsedRealtime);
                                }
                                ListeningSession sessionInfo = log.session;
                                if (sessionInfo != null && nextId.equals(sessionInfo.bookId)) {
                                    log.session = new ListeningSession(sessionInfo.bookId, sessionInfo.startLocation, sessionInfo.startPositionMs,
                                            nextResolved.start, nextResolved.end, currentTimeMillis, sessionInfo.reportedElapsedMs);
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 5:
                    String requestKey = (String) this.secondary;
                    ImageRequestQueue imageRequestQueue = (ImageRequestQueue) this.primary;
                    Function1 onResult = (Function1) this.tertiary;
                    Drawable drawable = (Drawable) obj;
                    // The drawable is delivered only if the queue still targets this request key
                    // and has no result yet; otherwise it is dropped.
                    if (Strings.areEqual(requestKey, imageRequestQueue.key)
                            && imageRequestQueue.result == null) {
                        onResult.invoke(new DrawableResult(drawable));
                    }
                    return Unit.INSTANCE;
                case 6:
                    String methodName = (String) this.primary;
                    String moduleName = (String) this.secondary;
                    NativeArray array = (NativeArray) this.tertiary;
                    ReactInstance instance = (ReactInstance) obj;
                    AtomicInteger counter = ReactHostImpl.counter;
                    // Calls the named method on the named module with the array as arguments; the
                    // argument is the React instance to call on.
                    instance.callFunctionOnModule(moduleName, methodName, array);
                    return Unit.INSTANCE;
                default:
                    EventTarget eventTarget = (EventTarget) this.primary;
                    EventConfig eventConfig = (EventConfig) this.secondary;
                    EventExtras eventExtras = (EventExtras) this.tertiary;
                    EventHost eventHost = (EventHost) obj;
                    // getClass throws NullPointerException when the target is null, before the
                    // event is built.
                    eventTarget.getClass();
                    // The event is tagged with the surface id of the emitter's React context and
                    // the emitter's view id.
                    EventTargetBase emitterHolder = eventHost.getEventEmitter$react_native_screens_release();
                    ((EventDispatcher) emitterHolder.eventDispatcher).dispatchEvent(new ScreenEvent(UIManagerHelper.getSurfaceId((ReactContext) emitterHolder.reactContext), emitterHolder.viewId, eventTarget, eventConfig, eventExtras));
                    return Unit.INSTANCE;
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Stores the string in secondary, which the cases built this way read as a String.
     */
    public SwitchFunction1(int i, Object obj, Object obj2, String str) {
        this.classId = i;
        this.secondary = str;
        this.primary = obj;
        this.tertiary = obj2;
    }

    public SwitchFunction1(int i, Object obj, Object obj2, Object obj3) {
        this.classId = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    // Rethrows checked exceptions from invoke without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
