/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores a kind number, a
 * receiver and an argument, and run casts both objects to the types that kind expects before doing
 * one action. A caller must pair each kind with matching object types, or run fails with
 * ClassCastException. Some kinds hand work onward: kind 7 posts a kind 8 instance to the
 * receiver's handler, and kind 9 posts a dispatch to a looper. Every kind outside 0 to 28 falls to
 * the default branch.
 */
package unnamed;

import org.json.JSONException;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.Timeline;
import androidx.media3.session.legacy.MediaControllerCompat;
import androidx.media3.session.legacy.MediaSessionCompat;
import androidx.work.WorkManager;

import expo.modules.webview.DomWebView;
import expo.modules.webview.ScrollToParam;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLSocket;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchedRunnable implements Runnable {
	public final int kind;
	public final Object receiver;
	public final Object argument;

	/**
	 * The argument n picks the branch in run. Receiver and arg are not checked here, only by the
	 * casts in run.
	 */
	public SwitchedRunnable(Object receiver, int n, Object arg) {
		this.kind = n;
		this.receiver = receiver;
		this.argument = arg;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				UpdateListener listener = (UpdateListener) receiver;
				UpdateEvent param = (UpdateEvent) argument;
				listener.onUpdate(param);
				break;
			}
			case 1: {
				UpdateListeners receiver0 = (UpdateListeners) receiver;
				UpdateEvent param = (UpdateEvent) argument;
				// A CopyOnWriteArrayList iterator walks a snapshot, so listeners added or removed
				// during this loop do not change this pass.
				Iterator it = ((CopyOnWriteArrayList) receiver0.listeners).iterator();
				it.getClass();
				while (it.hasNext()) {
					Object next = it.next();
					UpdateListener listener = (UpdateListener) next;
					listener.onUpdate(param);
				}
				break;
			}
			case 2: {
				TaskTracker receiver0 = (TaskTracker) receiver;
				Runnable previousOnMain = (Runnable) argument;
				try {
					previousOnMain.run();
				} finally {
					// The finally block reports the task finished even when it throws; the
					// exception still propagates.
					receiver0.onTaskFinished();
				}
				break;
			}
			case 3: {
				Context receiver0 = (Context) receiver;
				InitCallback callback = (InitCallback) argument;
				Object audioService = receiver0.getSystemService("audio");
				// The manager is stored in a static field before the callback runs, so the
				// callback can already use it.
				PlaybackPrefs.audioManager = (AudioManager) audioService;
				callback.onInitialized();
				break;
			}
			case 4: {
				ListenableFuture receiver0 = (ListenableFuture) receiver;
				ValtarioAudioModule player = (ValtarioAudioModule) argument;
				try {
					// get blocks until the future completes. If get or any later step throws,
					// controller is set to null, and player may already hold the controller if the
					// failure came after get.
					androidx.media3.session.MediaController controller = (androidx.media3.session.MediaController) receiver0.get();
					player.player = controller;
					controller.addListener(player.playerListener);
					player.emitStateChange();
					// Periodic updates are scheduled only when playback is already running.
					if (controller.isPlaying()) {
						player.scheduleUpdate();
					}
				} catch (Exception e) {
					player.controller = null;
				}
				break;
			}
			case 5: {
				PlayerImpl state = (PlayerImpl) receiver;
				Metadata metadata = (Metadata) argument;
				// The player's listeners hear the stream's metadata (onMetadata, event 28).
				((androidx.media3.common.util.ListenerSet<Player.Listener>) state.listeners).sendEvent(28,
						listener -> listener.onMetadata(metadata));
				break;
			}
			case 6: {
				SyncLock lock = (SyncLock) argument;
				CallbackHolder receiver0 = (CallbackHolder) receiver;

				// waits until any current holder of the lock has released it
				synchronized (lock) {
				}

				PlayerRef state = (PlayerRef) receiver0.target;
				String tag = AtomTypes.tag;
				EventReporter reporter = state.player.eventReporter;
				reporter.sendEvent(reporter.createEventTime((MediaSource.MediaPeriodId) reporter.periodQueue.currentPeriodId), 1013,
						new EventInvoker(10));
				break;
			}
			case 7: {
				AudioRouting result = (AudioRouting) argument;
				RoutingChangeHandler receiver0 = (RoutingChangeHandler) receiver;
				// getRoutedDevice can return null. Only a real device is forwarded, and the rest
				// runs as kind 8 on the receiver's handler thread.
				AudioDeviceInfo audioDeviceInfo = result.getRoutedDevice();
				if (audioDeviceInfo != null) {
					((Handler) receiver0.handler).post(new SwitchedRunnable(receiver0, 8, audioDeviceInfo));
				}
				break;
			}
			case 8: {
				AudioDeviceInfo info = (AudioDeviceInfo) argument;
				RoutingChangeHandler receiver0 = (RoutingChangeHandler) receiver;
				// Without an output nothing is updated.
				if (receiver0.output != null) {
					AudioCapabilitiesReceiver hdmiAudioTrackController = receiver0.capabilitiesReceiver;
					// Capabilities are rebuilt only when the routed device actually changed
					// (setRoutedDevice compares it), so repeated routing events for the same device
					// do nothing.
					if (hdmiAudioTrackController != null) {
						hdmiAudioTrackController.setRoutedDevice(info);
					}
				}
				break;
			}
			case 9: {
				StateTransform transform = (StateTransform) argument;
				StateHolder receiver0 = (StateHolder) receiver;
				// The transform runs on the current thread. The new state is then dispatched on
				// the handler's looper, and that post is skipped if the looper thread has died,
				// though the state is already replaced.
				receiver0.state = transform.applyTo(receiver0.state);
				Object value = receiver0.state;
				StateDispatch dispatch = new StateDispatch(receiver0, value, 1);
				HandlerWrapper loopHandler = receiver0.handler;
				if (loopHandler.getLooper().getThread().isAlive()) {
					loopHandler.post(dispatch);
				}
				break;
			}
			case 10: {
				UUID workId = (UUID) argument;
				WorkManager workObserver = (WorkManager) receiver;
				workObserver.cancelWorkById(workId);
				break;
			}
			case 11: {
				String string = (String) argument;
				CastController controller = (CastController) receiver;
				controller.stop(string);
				break;
			}
			case 12: {
				ResultCallback destination = (ResultCallback) argument;
				Dispatcher loader = (Dispatcher) receiver;
				loader.load(destination);
				break;
			}
			case 13: {
				KeyChange change = (KeyChange) argument;
				List<Registration> changes = (List) receiver;
				for (Registration registration : changes) {
					Object key = change.key;
					SubscriptionSet subscriptions = registration.subscriptions;
					// Each registration checks the key against its own subscriptions. A hit gets a
					// FoundResult with a snapshot; a miss gets the shared MissingResult.
					LookupResult record = subscriptions.contains(key)
							? new FoundResult(subscriptions.snapshot())
							: MissingResult.INSTANCE;
					ResultSubscriber subscriber = registration.subscriber;
					// getClass throws NullPointerException for a registration without a
					// subscriber, which stops the remaining registrations.
					subscriber.getClass();
					subscriber.onResult(record);
				}
				break;
			}
			case 14: {
				Format format = (Format) argument;
				SessionReference reference = (SessionReference) receiver;
				SessionManager manager = reference.manager;
				// A session is acquired and the reference recorded only while the manager is
				// prepared and the reference is not released. Otherwise nothing changes.
				if (manager.prepareCount != 0 && !reference.released) {
					Looper looper = manager.playbackLooper;
					looper.getClass();
					reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
					manager.references.add(reference);
				}
				break;
			}
			case 15: {
				PlaylistBundle receiver0 = (PlaylistBundle) receiver;
				Uri result = (Uri) argument;
				// The pending flag is cleared whether or not a load follows. A load happens only
				// for the tracker's primary playlist or when forceRefresh is set.
				receiver0.loadPending = false;
				if (receiver0.playlistUrl.equals(receiver0.tracker.primaryPlaylistUrl) || receiver0.forceRefresh) {
					receiver0.loadPlaylist(result);
				}
				break;
			}
			case 16: {
				OperationBatch batch = (OperationBatch) receiver;
				ViewGroup viewGroup = (ViewGroup) argument;
				// A null container is rejected with NullPointerException before any operation is
				// applied.
				viewGroup.getClass();
				Object operations = batch.operations;
				for (Object item : (ArrayList) operations) {
					SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) item;
					View songView = operation.getFragment().getView();
					// Fragments without a view are skipped.
					if (songView != null) {
						operation.getFinalState().applyState(songView);
					}
				}
				break;
			}
			case 17: {
				ResultMessage ms = (ResultMessage) argument;
				CallbackHolder holder = (CallbackHolder) receiver;
				ServiceConnector connector = (ServiceConnector) holder.target;
				connector.callbacks.deliver(ms);
				break;
			}
			case 18: {
				ServiceEntry info = (ServiceEntry) argument;
				LocalNetworkDiscovery receiver0 = (LocalNetworkDiscovery) receiver;
				ObjectStreamParser tracker = (ObjectStreamParser) receiver0.resolveTracker;
				// A failure is reported only for an entry still tracked. The reason is
				// "no-address" when its name was already resolved, and "resolve-timeout"
				// otherwise.
				if (tracker.isTracked(info.token, info.name)) {
					String name = info.name;
					HashSet resolved = (HashSet) receiver0.resolvedNames;
					receiver0.reportFailure(info,
							resolved.contains(name) ? "no-address" : "resolve-timeout", null);
				}
				break;
			}
			case 19: {
				DomWebView view = (DomWebView) argument;
				ScrollToParam x = (ScrollToParam) receiver;
				view.scrollTo(x);
				break;
			}
			case 20: {
				Exception it = (Exception) argument;
				UpdateManager receiver0 = (UpdateManager) receiver;
				receiver0.errors.add(it);
				// The failure is recorded and both launch actions are dropped, including repeated
				// ones, before advance moves to the next remaining action.
				receiver0.remainingActions.removeAll(Arrays.asList(
						new UpdateAction[]{UpdateAction.LAUNCH_NEW_UPDATE, UpdateAction.LAUNCH_CACHED_UPDATE}));
				receiver0.advance();
				break;
			}
			case 21: {
				PlayerImpl receiver0 = (PlayerImpl) receiver;
				PlaybackInfoUpdate argument0 = (PlaybackInfoUpdate) argument;
				int j = receiver0.pendingOperationAcks;
				// Acks are counted down, and the update is applied only when none are pending. For
				// example, pending 3 minus 2 acks leaves 1, so only the discontinuity fields are
				// kept; the next update with 1 ack brings it to 0 and applies.
				int i = j - argument0.operationAcks;
				receiver0.pendingOperationAcks = i;
				if (argument0.positionDiscontinuity) {
					receiver0.pendingDiscontinuityReason = argument0.discontinuityReason;
					receiver0.hasPendingDiscontinuity = true;
				}
				boolean bothEmpty = false;
				boolean k;
				long l;
				if (i == 0) {
					PlaybackInfo playbackInfo = (PlaybackInfo) argument0.playbackInfo;
					Timeline skipPlayTimeline = playbackInfo.timeline;
					// When the timeline goes from non-empty to empty, the masked window index and
					// position are reset.
					if (!receiver0.playbackInfo.timeline.isEmpty() && skipPlayTimeline.isEmpty()) {
						receiver0.maskingWindowIndex = -1;
						receiver0.maskingWindowPositionMs = 0L;
					}

					boolean label;
					if (!skipPlayTimeline.isEmpty()) {
						List alteredTimelines = Arrays.asList(((CompositeTimeline) skipPlayTimeline).timelines);
						if (alteredTimelines.size() != receiver0.mediaSourceHolders.size()) {
							label = false;
						} else {
							label = true;
						}

						// The incoming timeline must hold one child per media source holder. Each
						// holder then takes the child at its own index.
						Strings.check(label);

						for (int holderIndex = 0; holderIndex < alteredTimelines.size(); ++holderIndex) {
							MediaSourceHolder mediaSourceInfo = ((MediaSourceHolder) receiver0.mediaSourceHolders.get(holderIndex));
							mediaSourceInfo.timeline = (Timeline) alteredTimelines.get(holderIndex);
						}
					}

					int skipPlayIndex;
					long skipPlayStartPositionUs;
					if (receiver0.hasPendingDiscontinuity) {
						if (((PlaybackInfo) argument0.playbackInfo).timeline.isEmpty() && receiver0.playbackInfo.timeline.isEmpty()) {
							bothEmpty = true;
						}

						k = ((PlaybackInfo) argument0.playbackInfo).periodId.equals(receiver0.playbackInfo.periodId);
						l = ((PlaybackInfo) argument0.playbackInfo).startPositionUs;
						if (l == receiver0.playbackInfo.currentPositionUs) {
							label = true;
						} else {
							label = false;
						}

						// k marks a position change to report. It is true unless both timelines
						// are empty, and only when the period or the start position differs. Same
						// period with start 5000000 equal to current 5000000 gives false.
						if (!bothEmpty && (!k || !label)) {
							k = true;
						} else {
							k = false;
						}

						if (k) {
							skipPlayIndex = receiver0.getCurrentWindowIndex();
							if (!skipPlayTimeline.isEmpty() && !((PlaybackInfo) argument0.playbackInfo).periodId.isAd()) {
								MediaSource.MediaPeriodId periodId = ((PlaybackInfo) argument0.playbackInfo).periodId;
								long skipPlayWindowPositionUs = ((PlaybackInfo) argument0.playbackInfo).startPositionUs;
								Object period = periodId.periodUid;
								Timeline.Period skipPlayPeriod = receiver0.period;
								skipPlayTimeline.getPeriodByUid(period, skipPlayPeriod);
								l = skipPlayPeriod.positionInWindowUs;
								// The position is moved from the period to the window. A period
								// starting 2000000 µs into its window with start 500000 gives
								// 2500000.
								skipPlayStartPositionUs = skipPlayWindowPositionUs + l;
							} else {
								skipPlayStartPositionUs = ((PlaybackInfo) argument0.playbackInfo).startPositionUs;
							}
						} else {
							// This value equals Long.MIN_VALUE + 1, the same value as media3's
							// C.TIME_UNSET, and is paired here with index -1.
							skipPlayStartPositionUs = -9223372036854775807L;
							skipPlayIndex = -1;
						}
					} else {
						skipPlayStartPositionUs = -9223372036854775807L;
						k = false;
						skipPlayIndex = -1;
					}

					// The flag is consumed before the update, so the next batch starts without a
					// pending discontinuity.
					receiver0.hasPendingDiscontinuity = false;
					receiver0.updatePlaybackInfo((PlaybackInfo) argument0.playbackInfo, 1, k,
							receiver0.pendingDiscontinuityReason, skipPlayStartPositionUs, skipPlayIndex, false);
				}
				break;
			}
			case 22: {
				Socket socket = (SSLSocket) argument;
				CastConnection receiver0 = (CastConnection) receiver;
				DataInputStream input;
				try {
					input = new DataInputStream(socket.getInputStream());
				} catch (IOException e) {
					// a failure to open the stream propagates unchanged to the caller
					throw sneakyThrow(e);
				}

				try {
					// Messages are read until an IOException. Timestamps are taken under the lock,
					// but handling runs outside it.
					while (true) {
						CastMessage castMessage = MessageCodec.readMessage(input);
						synchronized (receiver0.lock) {
							// lastMessageTime is wall-clock time. lastActivity is in milliseconds from
							// nanoTime, so clock changes do not affect it.
							receiver0.lastMessageTime = System.currentTimeMillis();
							receiver0.lastActivity = System.nanoTime() / 1000000L;
						}

						try {
							receiver0.handleMessage(castMessage);
						} catch (JSONException e) {
							// a malformed message ends the reader, as an uncaught exception
							throw sneakyThrow(e);
						}
					}
				} catch (IOException e) {
					boolean wasClosed;
					synchronized (receiver0.lock) {
						// Closing and waking waiters happen under the same lock. The
						// lost-connection callback fires only if the connection was not already
						// closed.
						wasClosed = receiver0.closed;
						receiver0.closed = true;
						receiver0.lock.notifyAll();
					}

					if (!wasClosed) {
						Function1 onLost = receiver0.onLostConnection;
						Localizer instance = Localizer.INSTANCE;
						LocalizedStrings strings = instance.current();
						Pair[] pairs = new Pair[1];
						// The connection's configured name fills the {name} placeholder of the
						// translated message.
						pairs[0] = new Pair<>("name", receiver0.config.name);
						onLost.invoke(strings.translate("Lost the connection to {name}", pairs));
					}
				}
				break;
			}
			case 23: {
				DesiredSize desiredSize = (DesiredSize) argument;
				ByteController byteController = (ByteController) receiver;
				byteController.complete(desiredSize, Unit.INSTANCE);
				break;
			}
			case 24: {
				String id = (String) argument;
				SandboxHandle sandboxHandle = (SandboxHandle) receiver;
				WebView view =
						(WebView) ((HashMap) sandboxHandle.webViews).remove(id);
				if (view != null) {
					view.destroy();
				}
				break;
			}
			case 25: {
				String mediaSourceInfo = (String) argument;
				DashSource dashMediaSource = (DashSource) receiver;
				// checkState fails unless the source is prepared. The id is dropped, then a
				// refresh runs only once a manifest exists.
				Checks.checkState(dashMediaSource.prepared);
				dashMediaSource.pendingIds.remove(mediaSourceInfo);
				if (dashMediaSource.manifest != null) {
					dashMediaSource.refresh(-9223372036854775807L);
				}
				break;
			}
			case 26: {
				MediaPlaylist manifest = (MediaPlaylist) argument;
				PlaylistRefreshTask playerEmsgHandler = (PlaylistRefreshTask) receiver;
				TrackerHolder holder = playerEmsgHandler.container;
				Uri playlistUri = manifest.playlistUri;
				PlaylistTracker tracker = (PlaylistTracker) holder.tracker;
				PlaylistEntry entry = (PlaylistEntry) tracker.state.entries.get(playlistUri);
				// A playlist no longer in the tracker's entries is ignored.
				if (entry != null) {
					PlaylistEntry.refresh(entry, playlistUri, true);
				}
				break;
			}
			case 27: {
				Drawable drawable = (Drawable) argument;
				Function1 setDrawable = (Function1) receiver;
				setDrawable.invoke(drawable);
				break;
			}
			case 28: {
				CountDownLatch latch = (CountDownLatch) argument;
				AtomicReference error = (AtomicReference) receiver;
				IllegalStateException cancelled = new IllegalStateException(
						"JavaScript heap work was cancelled before it could run.");

				do {
					// The cancellation is stored only if no error was recorded yet. The loop ends
					// when it is stored or another thread's error is present.
					boolean set = error.compareAndSet(null, cancelled);
					if (set) {
						break;
					}
				} while (error.get() == null);

				// The latch is released in every case, so any waiting thread wakes and reads the
				// recorded error.
				latch.countDown();
				break;
			}
			default: {
				MediaSessionCompat.Token callback = (MediaSessionCompat.Token) argument;
				BrowserConnection mediaControllerCompat = (BrowserConnection) receiver;
				// A new compat controller is built from the connection's context and the received
				// session token and replaces the stored one.
				MediaControllerCompat controllerCompat = new MediaControllerCompat(mediaControllerCompat.context, callback);
				mediaControllerCompat.mediaController = controllerCompat;
				// registerCallback adds a callback once (a repeated one is logged and ignored), runs it
				// on the handler, or on the calling thread's looper without one, and registers it with
				// the session now, or once the session's binder is known.
				controllerCompat.registerCallback(mediaControllerCompat.controllerCallback, mediaControllerCompat.handler);
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
