/*
 * Runs one of many small jobs, picked by the kind number given at construction. The constructors
 * store that kind and up to three objects. run switches on kind, casts target, arg and callback to
 * the types that branch expects, and does that single job. Most branches forward a finished
 * future's value, release or notify a player, session or job runner, or hand work on to a
 * listener. Kinds 30 and 31 go through runProducerStep instead, whose atomic state lets cancel
 * race run so that only one of them reports to the listener and the consumer.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;

import app.valtario.audio.PlaybackService;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.dialog.DialogModule;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager;

import expo.modules.kotlin.Promise;
import expo.modules.kotlin.exception.CodedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run and so fixes how target, arg and callback are cast there; objects
     * that do not fit the kind fail with ClassCastException only when run executes.
     */
    public final int kind;

    /**
     * Untyped slots whose meaning depends on kind; for example kind 13 keeps the image future in
     * arg and the result future in target.
     */
    public final Object arg;
    public final Object callback;
    public final Object target;

    // ExecutorTask's producer steps (kinds 30 and 31, Fresco's StatefulProducerRunnable): target is the
    // producer, arg the request context, callback the consumer; the state goes from 0 (created) to
    // 1 (started) then 3 (finished) or 4 (failed), or to 2 (cancelled) before it starts.
    private TaskListener producerListener;
    /**
     * Set only by the kind 31 constructor; videoThumbnail reads the source URI and the size hint
     * from it.
     */
    private RequestSpec producerRequest;
    private final AtomicInteger producerState = new AtomicInteger();

    /**
     * Kind 13: once the image future is done, fills target with a bitmap result for the media
     * item.
     */
    public BackgroundTask(ListenableFuture arg, SettableFuture target, androidx.media3.common.MediaItem callback) {
        kind = 13;
        this.arg = arg;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Kind 16 keeps the session host, a media id and its extras; run looks that id up among the
     * session's items.
     */
    public BackgroundTask(SessionConnector connector, SessionHost target, String arg, Bundle callback) {
        kind = 16;
        this.target = target;
        this.arg = arg;
        this.callback = callback;
    }

    /**
     * Kind 4: the thunk's value resolves the promise; the module only supplies the context used to
     * localize a failure message.
     */
    public BackgroundTask(Promise callback, Thunk target, CastModule arg) {
        kind = 4;
        this.callback = callback;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Used by kinds without a typed constructor; the caller must pass objects matching what run
     * casts for that kind.
     */
    public BackgroundTask(int kind, Object target, Object arg, Object callback) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.callback = callback;
    }

    /** Sets kind 30: Fresco's thread handoff, which hands the request on to the producer's source producer. */
    public BackgroundTask(ResultConsumer consumer, TaskListener listener, RequestContext context, ExecutorTask producer) {
        this(30, producer, context, consumer);
        // The listener is not one of the three slots, so it is set after the chained constructor
        // has filled them.
        this.producerListener = listener;
    }

    /**
     * Sets kind 31: Fresco's local video thumbnail, made from the request's source with the producer's
     * content resolver (its target); the step's listener and context come again as Fresco's runnable
     * captured them, and are the same ones.
     */
    public BackgroundTask(ExecutorTask producer, ResultConsumer consumer, TaskListener listener, RequestContext context,
            TaskListener stepListener, RequestContext stepContext, RequestSpec request) {
        this(31, producer, context, consumer);
        this.producerListener = listener;
        this.producerRequest = request;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Function1 function1 = (Function1) target;
                ListenableFuture fv = (ListenableFuture) arg;
                Promise pendingPromise = (Promise) callback;
                try {
                    // Blocks until the future completes; interruption, cancellation, a failed
                    // future and any exception from the function all land in the catch below.
                    Object result = fv.get();
                    function1.invoke(result);
                    // Resolves with null only after the function has taken the value, so the
                    // promise succeeds only if both steps passed.
                    pendingPromise.resolve((Object) null);
                } catch (Exception e) {
                    // The cause's message is preferred because get wraps the real failure in
                    // ExecutionException; for example, a future failed with a message "x" rejects
                    // with "x", and the fixed text is used only when neither has one.
                    Throwable throwable = e.getCause();
                    String message = throwable != null ? throwable.getMessage() : null;
                    String text = message != null ? message : e.getMessage();
                    if (text == null) {
                        text = "Player unavailable";
                    }
                    pendingPromise.reject("ERR_VALTARIO_AUDIO", text, e);
                }
                return;
            }
            case 1: {
                AudioTrack track = (AudioTrack) target;
                Handler mainHandler = (Handler) arg;
                PlayerCallback listener = (PlayerCallback) callback;
                try {
                    // Flush and release sit in try, so even if either throws, the finally block
                    // still notifies the listener and lowers the shared count.
                    track.flush();
                    track.release();
                } finally {
                    // The CallbackRunnable carrying the listener is posted only while the
                    // handler's looper thread is alive, since a message posted to a dead thread
                    // would never run.
                    if (mainHandler.getLooper().getThread().isAlive()) {
                        mainHandler.post(new CallbackRunnable(6, listener));
                    }
                    synchronized (PlayerRegistry.lock) {
                        // the shared executor is shut down once the last track is released
                        if (--PlayerRegistry.refCount == 0) {
                            // The field is cleared after shutdown, so nothing later finds the
                            // stopped executor here.
                            ExecutorService executor = PlayerRegistry.executor;
                            executor.shutdown();
                            PlayerRegistry.executor = null;
                        }
                    }
                }
                return;
            }
            case 2: {
                CacheLoader cacheLoader = (CacheLoader) target;
                CacheKey key = (CacheKey) arg;
                CacheWriter writer = (CacheWriter) callback;
                CacheStats stats = cacheLoader.stats;
                try {
                    cacheLoader.load(key, writer);
                } finally {
                    stats.record(key, writer);
                    writer.close();
                }
                return;
            }
            case 3: {
                WorkDatabase workDatabase = (WorkDatabase) target;
                String name = (String) arg;
                androidx.work.impl.WorkManagerImpl workCallback = (androidx.work.impl.WorkManagerImpl) callback;
                // The ids of the name's unfinished work are read first (WorkManager's own query),
                // before any work is notified.
                java.util.List<String> list = workDatabase.workSpecDao().getUnfinishedWorkWithName(name);

                // Each id is parsed with UUID.fromString, which throws IllegalArgumentException on
                // a malformed string and ends the loop at that point.
                for (String currentId : list) {
                    workCallback.cancelWorkById(java.util.UUID.fromString(currentId));
                }
                return;
            }
            case 4: {
                Promise message = (Promise) this.callback;
                Thunk thunk = (Thunk) this.target;
                CastModule self = (CastModule) this.arg;
                ConcurrentHashMap.KeySetView blockedDeviceIds = CastModule.blockedDeviceIds;
                try {
                    // Runs the thunk on this thread; a CodedException keeps its own code, while
                    // any other exception is replaced by a generic localized one that does not
                    // carry the original.
                    message.resolve(thunk.invoke());
                } catch (Exception e) {
                    if (e instanceof CodedException) {
                        message.reject((CodedException) e);
                    } else {
                        Localizer localizer = Localizer.INSTANCE;
                        String localized = Localizer.f(self.getReactContext(), "Casting failed");
                        message.reject(new ContextException(localized));
                    }
                }
                return;
            }
            case 5: {
                Dispatcher dispatcher = (Dispatcher) target;
                PlaybackController controller = (PlaybackController) arg;
                ResultCallback resultCallback = (ResultCallback) callback;
                // Does not run the dispatcher step here; it wraps the dispatcher and the result
                // callback in a new runnable and hands it to the controller's queue, which decides
                // where it runs.
                controller.queue.execute(new SwitchedRunnable(dispatcher, 12, resultCallback));
                return;
            }
            case 6: {
                ViewGroup parent = (ViewGroup) target;
                View view = (View) arg;
                TransitionOperation transition = (TransitionOperation) callback;
                // Releases the parent's transition hold on the view, then reports the operation
                // finished to the tracker reached through the operation's owner.
                parent.endViewTransition(view);
                ((TransitionTracker) transition.owner.manager).end(transition);
                return;
            }
            case 7:
                DialogModule.a((ModuleHost) target, (Bundle) arg, (Callback) callback);
                return;
            case 8: {
                LocalNetworkDiscovery discovery = (LocalNetworkDiscovery) this.target;
                ServiceEntry entry = (ServiceEntry) this.arg;
                NsdServiceInfo info = (NsdServiceInfo) this.callback;
                ObjectStreamParser resolveTracker = (ObjectStreamParser) discovery.resolveTracker;
                // The result is applied only while the entry is still tracked under this name and
                // token. A resolve that finishes after tracking ended is dropped.
                if (resolveTracker.isTracked(entry.token, entry.name)) {
                    // The single host is wrapped in a list for the helper; when it yields no
                    // address text, the entry is reported as failed instead of being added.
                    String resolved = AddressUtils.firstAddressText(java.util.Collections.singletonList(info.getHost()));
                    if (resolved == null) {
                        discovery.reportFailure(entry, "no-address", null);
                    } else {
                        LocalNetworkDiscovery.addService(discovery, entry, info, resolved);
                    }
                }
                return;
            }
            case 9: {
                ListenerPair location = (ListenerPair) this.target;
                ResultListener listener = (ResultListener) this.arg;
                Exception exception = (Exception) this.callback;
                // Kinds 9 and 10 only relay: the pair's key and value go to the listener together
                // with the exception, or with the converter type on success.
                listener.onError(location.key, location.value, exception);
                return;
            }
            case 10: {
                ListenerPair location = (ListenerPair) this.target;
                ResultListener listener = (ResultListener) this.arg;
                ConverterType converterType = (ConverterType) this.callback;
                listener.onSuccess(location.key, location.value, converterType);
                return;
            }
            case 11: {
                EmojiLoader loader = (EmojiLoader) this.target;
                LoaderSink sink = (LoaderSink) this.arg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.callback;
                try {
                    // A null provider is turned into an exception so that it takes the same
                    // failure path as any error below.
                    FontProviderHandle provider = CloseHelper.createFontProvider(loader.context);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    LoaderHolder holder = (LoaderHolder) provider.loader;
                    // The executor is set under the holder's lock before load is called.
                    synchronized (holder.lock) {
                        holder.executor = executor;
                    }
                    ((FontLoader) provider.loader).load(new FontLoadCallback(sink, executor));
                } catch (Throwable e) {
                    // On any failure the sink is told, and the executor passed in for this load is
                    // shut down here.
                    sink.onFailure(e);
                    executor.shutdown();
                }
                return;
            }
            case 12: {
                Runnable runnable = (Runnable) this.target;
                AtomicReference<Throwable> reference = (AtomicReference) this.arg;
                CountDownLatch latch = (CountDownLatch) this.callback;
                // Run-and-wait helper: a thrown error is kept in the reference, and the latch is
                // counted down in finally, so a waiter always wakes and can then check the
                // reference for a failure.
                try {
                    runnable.run();
                } catch (Throwable e) {
                    reference.set(e);
                } finally {
                    latch.countDown();
                }
                return;
            }
            case 13: {
                ListenableFuture future = (ListenableFuture) this.arg;
                SettableFuture resultHolder = (SettableFuture) this.target;
                androidx.media3.common.MediaItem request = (androidx.media3.common.MediaItem) this.callback;
                Bitmap bitmap = null;
                try {
                    // Futures.getDone expects a completed future and throws IllegalStateException
                    // otherwise, which this catch does not cover; a cancelled or failed future is
                    // only logged, and bitmap stays null.
                    bitmap = (Bitmap) Futures.getDone(future);
                } catch (CancellationException | ExecutionException e) {
                    androidx.media3.common.util.Log.w("MLSLegacyStub", "failed to get bitmap", e);
                }

                // The result future is set whether or not a bitmap was read, with null standing
                // for a missing image.
                resultHolder.set(BitmapResults.create(request, bitmap));
                return;
            }
            case 14: {
                Selector selector = (Selector) this.target;
                NodeKey key = (NodeKey) this.arg;
                String value = (String) this.callback;
                Dispatcher dispatcher = selector.dispatcher;
                Node node = dispatcher.findNode(key);
                // The node must exist and pass isEnabled for the code 50002 before the key handler
                // selects it; otherwise the call is dropped.
                if (node != null && dispatcher.isEnabled(node, 50002)) {
                    selector.keyHandler.select(node, value);
                }
                return;
            }
            case 15:
                ((PlaybackController) this.target).requestFocus((Node) this.arg, (String) this.callback);
                return;
            case 16: {
                SessionHost session = (SessionHost) this.target;
                String id = (String) this.arg;
                Bundle extras = (Bundle) this.callback;
                session.ensureInit();
                SessionState sessionState = session.state;
                // ensureInit runs first so that the state is ready; when the state has no items,
                // the shared empty collection is searched and nothing matches.
                Iterator iterator = (!sessionState.hasItems() ? Items.EMPTY : sessionState.getItems()).entries.iterator();
                Object match = null;
                while (iterator.hasNext()) {
                    MediaEntry entry = (MediaEntry) iterator.next();
                    // Only entries of type 0 with an equal id count, and the first one ends the
                    // search.
                    if (entry.type == 0 && entry.id.equals(id)) {
                        match = entry;
                        break;
                    }
                }
                // The session is connected when the id is among its items or passes the command
                // filter; otherwise the call does nothing.
                if (match != null || CommandFilter.matches(id)) {
                    ListenableFuture connectedFuture = session.connect(new MediaEntry(id, extras), extras);
                    IdCallback idCallback = new IdCallback(id, 3);
                    Executor directExecutor = MoreExecutors.directExecutor();
                    // With a direct executor the reply runnable runs on whichever thread completes
                    // the future, or at once if it is already done.
                    connectedFuture.addListener(new ReplyRunnable(connectedFuture, 0, idCallback), directExecutor);
                }
                return;
            }
            case 17: {
                Updater updater = (Updater) this.target;
                Snapshot snapshot = (Snapshot) this.arg;
                TrackFormat format = (TrackFormat) this.callback;
                TrackController controller = updater.controller;
                TrackList trackList = snapshot.tracks();
                CacheRequest cacheRequest = controller.cacheRequest;
                PlayerHandle player = controller.player;
                // The queue is replaced by a frozen copy of the snapshot's tracks; playing and
                // reading change only for a non-empty list, so an empty snapshot leaves them as
                // they were.
                cacheRequest.queue = FrozenList.copyOf(trackList);
                if (!trackList.isEmpty()) {
                    cacheRequest.playing = (TrackFormat) trackList.get(0);
                    cacheRequest.reading = format;
                }
                // current is computed only while it is unset, from the player, the queue, the
                // playing track and the period.
                if ((TrackFormat) cacheRequest.current == null) {
                    cacheRequest.current = CacheRequest.findCurrent(player, (FrozenList) cacheRequest.queue, (TrackFormat) cacheRequest.playing, (PeriodInfo) cacheRequest.period);
                }
                // Timelines are refreshed on every update, whether or not current changed.
                cacheRequest.updateTimelines(player.currentTimeline());
                return;
            }
            case 18: {
                PlaybackController playbackController = (PlaybackController) this.target;
                AtomicBoolean released = (AtomicBoolean) this.arg;
                CountDownLatch latch = (CountDownLatch) this.callback;
                SessionHandle session = playbackController.session;
                // Detaching happens on every call, but compareAndSet lets only the first call
                // release the navigator and flush the renderer.
                if (session != null) {
                    playbackController.timer.detach(session);
                }

                if (released.compareAndSet(false, true)) {
                    playbackController.navigator.release();
                    playbackController.renderer.flush();
                }

                // The latch is counted down even when another call already did the release, so
                // every waiter on it is freed.
                latch.countDown();
                return;
            }
            case 19: {
                PlaybackController controller = (PlaybackController) this.target;
                Node node = (Node) this.arg;
                Runnable action = (Runnable) this.callback;
                // The node is exposed as current only while action runs, then cleared.
                controller.currentNode = node;
                action.run();
                controller.currentNode = null;
                return;
            }
            case 20: {
                NodeWrapper wrapper = (NodeWrapper) this.target;
                Node node = (Node) this.arg;
                KeyEvent event = (KeyEvent) this.callback;
                PlaybackController controller = (PlaybackController) wrapper.controller;
                // A focused node gets the key event directly; otherwise the navigator is asked to
                // move focus to the node's key, and the event itself is not dispatched.
                if (controller.isFocused(node)) {
                    controller.dispatchKey(event, false, false);
                } else {
                    Navigator navigator = controller.navigator;
                    NodeKey key = node.key;
                    navigator.navigate(1, new FocusRunnable(navigator, 1), key, true);
                }

                // pending is cleared in both branches.
                wrapper.pending = null;
                return;
            }
            case 21: {
                PlaybackController controller = (PlaybackController) this.target;
                PlayerEvent event = (PlayerEvent) this.callback;
                // Nothing happens while the controller is busy; otherwise it is released first,
                // then the event goes to the timer's dispatch.
                if (!controller.isBusy()) {
                    controller.release();
                    EventDispatch.dispatch(controller.timer, event);
                }
                return;
            }
            case 22: {
                TrackFeed feed = (TrackFeed) this.target;
                // For kinds 22 and 23 the pair carries the index (first) and the format (second)
                // that the owner's controller receives, along with the descriptor or the error.
                Pair pair = (Pair) this.arg;
                ConverterType descriptor = (ConverterType) this.callback;
                ((TrackController) feed.owner.controller).onResult((Integer) pair.first, (TrackFormat) pair.second, descriptor);
                return;
            }
            case 23: {
                TrackFeed feed = (TrackFeed) this.target;
                Pair pair = (Pair) this.arg;
                Exception error = (Exception) this.callback;
                ((TrackController) feed.owner.controller).onError((Integer) pair.first, (TrackFormat) pair.second, error);
                return;
            }
            case 24: {
                Function2 function2 = (Function2) this.target;
                DataPair dataPair = (DataPair) this.arg;
                MutableHolder holder = (MutableHolder) this.callback;
                // Only the pair's second element is passed, with the holder's value as it is when
                // run executes.
                function2.invoke(dataPair.second, holder.value);
                return;
            }
            case 25: {
                Thunk onMissing = (Thunk) this.target;
                ListenableFuture future = (ListenableFuture) this.arg;
                Attachment attachment = (Attachment) this.callback;
                Object result;
                try {
                    // Any failure from get, including a value that is not a SessionHost, is
                    // wrapped as a failed Result and then treated as no session.
                    result = (SessionHost) future.get();
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }

                // A successful Result holds the session itself, so any value that is not a failure
                // is used as the session.
                SessionHost session = (SessionHost) (!(result instanceof kotlin.Result.Failure) ? result : null);
                if (session == null) {
                    // With no session, onMissing runs at once and no follow-up is posted.
                    onMissing.invoke();
                } else {
                    try {
                        SessionAttacher.attach(session, attachment);
                    } catch (Throwable e) {
                        // a failed attach still schedules the delayed follow-up
                    }

                    // The follow-up runs 1000 ms later on the attacher's main handler and is given
                    // the session and onMissing.
                    SessionAttacher.mainHandler.postDelayed(new DelayedRunnable(session, 28, onMissing), 1000L);
                }
                return;
            }
            case 26: {
                JobRunner runner = (JobRunner) this.target;
                WeakCancelFuture pending = (WeakCancelFuture) this.arg;
                JobRecord record = (JobRecord) this.callback;
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) pending.get();
                } catch (InterruptedException | ExecutionException e) {
                    // keeps the default of rescheduling
                }

                synchronized (runner.lock) {
                    JobKey key = SyncFlow.resolveKey(record.key);
                    String name = key.name;
                    // The record is removed only if it is still the one registered under the name,
                    // so a newer record for the same name is kept.
                    if (runner.getRecord(name) == record) {
                        runner.remove(name);
                    }
                    androidx.work.Logger.get().debug(JobRunner.TAG,
                            JobRunner.class.getSimpleName() + " " + name + " executed; reschedule = " + reschedule);
                    // Listeners are called while the lock is held, in list order, each with the
                    // key and the reschedule flag.
                    for (JobListener listener : (ArrayList<JobListener>) runner.listeners) {
                        listener.onJobFinished(key, reschedule);
                    }
                }
                return;
            }
            case 27:
                PseudoSelectorManager.c((PseudoSelectorManager) this.target, (View) this.arg, (View) this.callback);
                return;
            case 28: {
                CastPlayer player = (CastPlayer) this.target;
                SearchRequest request = (SearchRequest) this.arg;
                String query = (String) this.callback;
                // The search runs only while the player is not released and its playlist state
                // still matches this request's filter and query; the old search is reset before
                // the factory is called with the query.
                if (!player.released && player.playlistState.matches(request.filter, query)) {
                    player.resetSearch();
                    player.castFactory.invoke(query);
                }
                return;
            }
            case 30:
            case 31:
                runProducerStep();
                return;
            default: {
                // Every kind without its own case, 29 included, lands here and dispatches the cast
                // status unless the player has been released.
                CastPlayer player = (CastPlayer) this.target;
                EventSink2 sink = (EventSink2) this.arg;
                CastStatus status = (CastStatus) this.callback;
                if (!player.released) {
                    sink.dispatch(status);
                }
                return;
            }
        }
    }

    private String producerName() {
        // The name reported to the listener: kind 30 has its own, and every other kind gets the
        // thumbnail name.
        return kind == 30 ? "BackgroundThreadHandoffProducer" : "VideoThumbnailProducer";
    }

    /** Runs the producer step once, unless it was cancelled first, and tells the listener and the consumer how it went. */
    private void runProducerStep() {
        // Only a step still at state 0 may start; if cancel already moved it to 2, or it ran
        // before, run returns without reporting anything.
        if (!producerState.compareAndSet(0, 1)) {
            return;
        }
        ExecutorTask producer = (ExecutorTask) target;
        RequestContext context = (RequestContext) arg;
        ResultConsumer consumer = (ResultConsumer) callback;
        // The start is reported after the state change, so a cancel arriving now fails its
        // compareAndSet and sends nothing.
        producerListener.onProducerStart(context, producerName());
        Bitmap thumbnail = null;
        if (kind == 31) {
            try {
                thumbnail = videoThumbnail((ContentResolver) producer.target, producerRequest);
            } catch (Exception e) {
                // State 4 is set before the failure is reported; the consumer gets the exception
                // and no result.
                producerState.set(4);
                producerListener.onProducerFailure(context, producerName(), e, null);
                consumer.deliverFailure(e);
                return;
            }
        }
        // State 3 is set before either branch reports, so cancel can no longer win from here.
        producerState.set(3);
        if (kind == 30) {
            // Kind 30 produces nothing itself: it reports finishing, then hands the consumer and
            // context on to the source producer.
            producerListener.onProducerFinish(context, producerName(), null);
            ((ResultProducer) producer.source).dispatch(consumer, context);
        } else {
            ExtrasMap extras = new ExtrasMap();
            // The extras hold whether a thumbnail was made, as the text true or false; a null
            // thumbnail is still delivered as a result, with 1.
            extras.put("createdThumbnail", String.valueOf(thumbnail != null));
            producerListener.onProducerFinish(context, producerName(), extras);
            consumer.deliverResult(1, thumbnail);
        }
    }

    /** Cancels the producer step if it has not started yet (CancelCallback's and StopCallback's). */
    public void cancel() {
        // Only a step still at 0 can be cancelled; once it is at 1, 3 or 4, cancel does nothing.
        if (producerState.compareAndSet(0, 2)) {
            producerListener.onProducerCancellation((RequestContext) arg, producerName());
            ((ResultConsumer) callback).deliverCancellation();
        }
    }

    /**
     * A file's thumbnail from ThumbnailUtils (the mini kind when the wanted size exceeds 96 pixels,
     * the micro kind otherwise), else the first frame the content resolver's file gives; null when
     * there is neither.
     */
    private static Bitmap videoThumbnail(ContentResolver resolver, RequestSpec request) throws java.io.IOException {
        Uri uri = request.sourceUri;
        ResizeSettings size = request.resizeOptions;
        // A null size hint gives the micro kind; for example, a 120x80 request picks mini because
        // 120 exceeds 96, while 96x96 picks micro.
        int thumbnailKind = size != null && (size.width > 96 || size.height > 96)
                ? MediaStore.Images.Thumbnails.MINI_KIND : MediaStore.Images.Thumbnails.MICRO_KIND;
        // Only file URIs try ThumbnailUtils with their path; any other scheme goes straight to the
        // content resolver.
        Bitmap bitmap = "file".equals(uri.getScheme()) ? ThumbnailUtils.createVideoThumbnail(uri.getPath(), thumbnailKind) : null;
        if (bitmap != null) {
            return bitmap;
        }
        ParcelFileDescriptor file;
        try {
            // A missing file yields null rather than an exception; other IOExceptions reach
            // runProducerStep, which reports them as failures.
            file = resolver.openFileDescriptor(uri, "r");
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
        if (file == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getFileDescriptor());
            // A negative time lets the retriever return any frame it treats as representative, or
            // null.
            return retriever.getFrameAtTime(-1);
        } finally {
            // The retriever and the descriptor are both closed in finally, whether or not a frame
            // came back.
            retriever.release();
            file.close();
        }
    }
}
