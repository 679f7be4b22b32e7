/*
 * Runs one of thirty small tasks as a Runnable. type chooses the task, and target holds the object
 * it acts on, cast to the type that case expects. Most cases call a single method or set a flag on
 * target. The longer ones generate and propagate an audio session id, deliver a player message,
 * schedule a frame callback once, load emoji font metadata for a callback, send a cast heartbeat,
 * restart idle timer managers, and quit a looper thread. Any type value above 28 falls to the
 * default, which decrements a reader worker's pending count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.ExoPlaybackException;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.modules.core.JavaTimerManager;
import com.google.android.material.button.MaterialButton;
import com.swmansion.reanimated.css.MainThreadCommandQueue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class TaskRunnable2 implements Runnable {
    /**
     * Holds the holder's monitor throughout, and the nested synchronized blocks on the same object
     * re-enter it without blocking. finish(null) runs only on the first call and only when ready
     * is already true. Every call then marks quitting and asks the looper thread to quit safely.
     */
    private void quitLooperSafely() {
        LooperHolder looperHolder = (LooperHolder) this.target;
        synchronized (looperHolder) {
            if (!looperHolder.quitting) {
                looperHolder.quitting = true;
                synchronized (looperHolder) {
                    if (looperHolder.ready && looperHolder.quitting) {
                        looperHolder.finish(null);
                    }
                }
            }
            synchronized (looperHolder) {
                looperHolder.quitting = true;
                looperHolder.looperThread.quitSafely();
            }
        }
    }

    /**
     * target holds its callback weakly. Nothing happens once the callback has been collected. The
     * callback (media3's bandwidth meter) takes the owner's current network type.
     */
    private void updateTelephonyState() {
        WeakCallbackHolder weakCallbackHolder = (WeakCallbackHolder) this.target;
        NetworkTypeObserver.Listener callbackTarget = (NetworkTypeObserver.Listener) weakCallbackHolder.callbackRef.get();
        if (callbackTarget == null) {
            return;
        }
        callbackTarget.onNetworkTypeChanged(weakCallbackHolder.owner.getNetworkType());
    }

    // Selects which task run() performs.
    public final int type;
    /**
     * Cast in run() to the type the chosen case expects, so a target of another type makes run()
     * throw ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        boolean z = true;
        switch (this.type) {
            case 0:
                ((FeatureHolder) this.target).pending = false;
                return;
            case 1:
                PlayerHost playerHost = (PlayerHost) this.target;
                ThreadStateHolder availabilityResolver = playerHost.sessionIdState;
                // A -1 from the generator is replaced by 0 before the comparison below.
                int audioSessionId = PlaybackPrefs.audioManager(playerHost.context).generateAudioSessionId();
                if (audioSessionId == -1) {
                    audioSessionId = 0;
                }
                availabilityResolver.getClass();
                final Looper myLooper = Looper.myLooper();
                Object currentValue;
                // The current id is read from the slot for the running thread: workerValue on the
                // worker looper, and otherwise callerValue, after Strings.check is given whether
                // this is the caller looper.
                if (myLooper == ((HandlerWrapper) availabilityResolver.workerHandler).getLooper()) {
                    currentValue = availabilityResolver.workerValue;
                } else {
                    Strings.check(myLooper != ((HandlerWrapper) availabilityResolver.callerHandler).getLooper() ? false : z);
                    currentValue = availabilityResolver.callerValue;
                }
                // Only a changed id is propagated. It is stored in callerValue, posted to the
                // worker thread as a ValueRunnable if that thread is still alive, and sent to the
                // playback thread as message 40 with the id as arg1, at the front of the queue so
                // it overtakes pending messages. For example, a generated -1 becomes 0, and if 0
                // is already current nothing is sent.
                if (((Integer) currentValue).intValue() != audioSessionId) {
                    Integer newValue = (Integer) (availabilityResolver.callerValue = audioSessionId);
                    ValueRunnable stateUpdate = new ValueRunnable(availabilityResolver, newValue, 0);
                    HandlerWrapper workerHandler = (HandlerWrapper) availabilityResolver.workerHandler;
                    if (workerHandler.getLooper().getThread().isAlive()) {
                        workerHandler.post(stateUpdate);
                    }
                    HandlerWrapper playerHandler = playerHost.playbackThread.handler;
                    HandlerWrapper.Message pooledMessage = playerHandler.obtainMessage(40, audioSessionId, 0);
                    playerHandler.sendMessageAtFrontOfQueue(pooledMessage);
                }
                return;
            case 2:
                EventCollector analyticsCollector = ((PlayerImpl) this.target).analyticsCollector;
                // Sends analytics event 1034 at the collector's current event time, with a
                // ListenerCall built from 23.
                analyticsCollector.sendEvent(analyticsCollector.currentEventTime(), 1034, new ListenerCall(23));
                return;
            case 3:
                PlayerMessage playerMessage = (PlayerMessage) this.target;
                try {
                    PlayerImpl.deliverMessage(playerMessage);
                    return;
                } catch (ExoPlaybackException e) {
                    // Failures are logged, then rethrown unchecked on the posting thread (as
                    // media3's ExoPlayerImplInternal does).
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 4:
                UiBinding uiBinding = (UiBinding) this.target;
                uiBinding.getClass();
                // Fails unless run on the UI thread, and this check comes before the dirty flag is
                // touched.
                UiThreadUtil.assertOnUiThread();
                uiBinding.flags.dirty = true;
                return;
            case 5:
                FrameTask frameTask = (FrameTask) this.target;
                // posted makes scheduling happen once, because after it is set later runs return
                // at once. It stays set even when no FrameScheduler exists and only Logger3.report
                // is called, so a later run does not retry.
                if (frameTask.posted) {
                    return;
                }
                frameTask.posted = true;
                // The static instance is read once into a local, so the null check and the post
                // use the same value.
                FrameScheduler scheduler = FrameScheduler.instance;
                if (scheduler != null) {
                    scheduler.postFrameCallback(FrameCallbackType.TIMERS_EVENTS, frameTask.owner.frameCallback);
                    return;
                }
                Logger3.report("ReactChoreographer needs to be initialized.");
                return;
            case 6:
                ((DeferredAction) this.target).execute();
                return;
            case 7:
                EmojiFontLoader fontLoader = (EmojiFontLoader) this.target;
                // Nothing is fetched when the callback has already been cleared.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo fontEntry = fontLoader.fetchFonts();
                    // Any result code other than 0 throws, and the catch below turns that into
                    // onFailed on the callback.
                    int i = fontEntry.getResultCode();
                    if (i == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    if (i != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
                    }
                    MetadataRepo metadata;
                    try {
                        // Each Trace.beginSection is closed in a finally block, so the trace
                        // sections stay balanced when building the typeface or the metadata
                        // throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoader.context;
                        FontsContractCompat.FontInfo[] fontEntries = new FontsContractCompat.FontInfo[]{fontEntry};
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.createFromFontInfo(context, null, fontEntries, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The font file is memory-mapped by URI, and a null buffer or a null
                        // typeface throws and is reported through onFailed.
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(fontLoader.context, null, fontEntry.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = MetadataRepo.create(typeface, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, so a callback cleared during
                    // loading gets no result. cleanUp runs after both success and failure.
                    synchronized (fontLoader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback contracts = fontLoader.callback;
                        if (contracts != null) {
                            contracts.onLoaded(metadata);
                        }
                    }
                    fontLoader.cleanUp();
                } catch (Throwable th) {
                    synchronized (fontLoader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback contracts2 = fontLoader.callback;
                        if (contracts2 != null) {
                            contracts2.onFailed(th);
                        }
                    }
                    fontLoader.cleanUp();
                }
                return;
            case 8:
                StateHost stateHost = (StateHost) this.target;
                StateController controller = stateHost.controller;
                Bundle bundle = stateHost.savedState;
                // The saved bundle is restored into the registry once and then dropped, so the
                // state host no longer holds it.
                controller.registry.restore(bundle);
                stateHost.savedState = null;
                return;
            case 9:
                Iterator it = ((ArrayList) ((ListenerList) this.target).listeners).iterator();
                while (it.hasNext()) {
                    ((Subscriber) it.next()).getClass();
                }
                return;
            case 10:
                CastConnection mediaRouteChooserActivity = (CastConnection) this.target;
                try {
                    // Sends a PING on the heartbeat namespace to receiver-0, and any failure,
                    // including an unchecked one, is ignored.
                    mediaRouteChooserActivity.sendRaw("receiver-0", "urn:x-cast:com.google.cast.tp.heartbeat", "{\"type\":\"PING\"}");
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 11:
                HeadlessTaskRegistry taskRegistry = (HeadlessTaskRegistry) this.target;
                // Iterates a CopyOnWriteArraySet, so the loop walks a snapshot and listeners added
                // or removed in the meantime do not disturb it. Only managers whose task context
                // has no active tasks get e2 cleared and a() and b() called.
                Iterator it2 = ((CopyOnWriteArraySet) taskRegistry.listeners).iterator();
                while (it2.hasNext()) {
                    JavaTimerManager taskOnMainThread = (JavaTimerManager) it2.next();
                    taskOnMainThread.getClass();
                    WeakHashMap weakHashMap = HeadlessTaskRegistry.contexts;
                    if (Contracts.taskContextFor(taskOnMainThread.c).activeTasks.isEmpty()) {
                        taskOnMainThread.e2.set(false);
                        taskOnMainThread.a();
                        taskOnMainThread.b();
                    }
                }
                return;
            case 12:
                SandboxHandle sandboxHandle = (SandboxHandle) this.target;
                // Each WebView is destroyed first and the map is cleared only after the loop,
                // because removing entries while iterating values() would throw
                // ConcurrentModificationException.
                Iterator it3 = ((HashMap) sandboxHandle.webViews).values().iterator();
                while (it3.hasNext()) {
                    ((WebView) it3.next()).destroy();
                }
                ((HashMap) sandboxHandle.webViews).clear();
                return;
            case 13:
                ((PendingUpdate) this.target).apply();
                return;
            case 14:
                ViewUpdater viewUpdater = (ViewUpdater) this.target;
                viewUpdater.update();
                return;
            case 15:
                ((Function1) this.target).invoke(null);
                return;
            case 16:
                Continuation resultSink = (Continuation) this.target;
                // A null continuation is skipped, and otherwise it resumes with null as its
                // result.
                if (resultSink != null) {
                    resultSink.resumeWith(null);
                    return;
                }
                return;
            case 17:
                quitLooperSafely();
                return;
            case 18:
                ((FlagSwitch) this.target).set(false);
                return;
            case 19:
                MainThreadCommandQueue.a((MainThreadCommandQueue) this.target);
                return;
            case 20:
                ((PendingFlush) this.target).flush();
                return;
            case 21:
                OpticalCenter.recenter((MaterialButton) this.target);
                return;
            case 22:
                ((SessionTask) this.target).perform();
                return;
            case 23:
                MessageQueueThreadImpl.Companion.a((SimpleSettableFuture) this.target);
                return;
            case 24:
                ScreenUpdater screenUpdater = (ScreenUpdater) this.target;
                screenUpdater.dirty = true;
                // dirty is set on every run, but schedule() is called only when no update is
                // scheduled yet, so while scheduled stays true a run just marks dirty.
                if (!screenUpdater.scheduled) {
                    screenUpdater.scheduled = true;
                    screenUpdater.schedule(screenUpdater);
                    return;
                }
                return;
            case 25:
                ((NetworkModule) this.target).refresh();
                return;
            case 26:
                updateTelephonyState();
                return;
            case 27:
                ((QueueDrainer) this.target).drain();
                return;
            case 28:
                ((StateSwitch) this.target).set(false);
                return;
            default:
                // Every type outside 0 to 28 lands here and lowers the reader worker's pending
                // count by one.
                ReaderWorker readerWorker = (ReaderWorker) this.target;
                readerWorker.pendingCount--;
        }
    }

    /**
     * Fixes type 3, so run() delivers playerMessage, and any delivery failure surfaces as a
     * RuntimeException on the running thread.
     */
    public TaskRunnable2(PlayerImpl playerImpl, PlayerMessage playerMessage) {
        this.type = 3;
        this.target = playerMessage;
    }

    public TaskRunnable2(int i0, int i, Object objRef) {
        this.type = i;
        this.target = objRef;
    }

    /**
     * type picks the case in run(), and objRef becomes target, so it must fit that case's cast.
     */
    public TaskRunnable2(int i, Object objRef) {
        this.type = i;
        this.target = objRef;
    }
}
