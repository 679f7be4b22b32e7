/*
 * Dispatches numbered cast commands to a shared CastModule. The kind given at construction picks
 * one branch of invoke. That branch unpacks its argument array and returns a result map, a list,
 * Unit or null. The branches cover permission requests, connecting to chosen speakers, starting
 * and stopping network discovery, listing found devices, reading discovery status, draining
 * recorded discovery events and restoring the live controller. Most branches reach the
 * LocalNetworkDiscovery through requireDiscovery; stopping reads the field directly and tolerates
 * its absence. Any exception, checked or not, leaves invoke with its original type through
 * rethrow.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.util.Log;

import expo.modules.kotlin.Promise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastCommandFunction implements Function1 {
    /**
     * Command selector. 0 and 1 request local network permission, 2 connects, 3 starts discovery,
     * 4 stops it, 5 lists devices, 6 reports status and 7 drains events. Any other value restores
     * the current session.
     */
    public final int kind;
    public final CastModule castController;

    public CastCommandFunction(CastModule castModule, int i) {
        this.kind = i;
        this.castController = castModule;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Object[] args = (Object[]) obj;
                    // Calling getClass here only forces a NullPointerException when the argument
                    // array is null; the same pattern recurs in most branches.
                    args.getClass();
                    obj = args[0];
                    // Kinds 0 and 1 differ only in the boolean passed along with the promise in
                    // args[0].
                    this.castController.requestLocalNetworkPermission((Promise) obj, false);
                    return Unit.INSTANCE;
                }
                case 1: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    obj = args[0];
                    this.castController.requestLocalNetworkPermission((Promise) obj, true);
                    return Unit.INSTANCE;
                }
                case 2: {
                    Object[] args = (Object[]) obj;
                    // args[0] is the list of device IDs, and args[1] chooses whether the block
                    // list is updated.
                    List list = (List) args[0];
                    boolean updateBlockList = ((Boolean) args[1]).booleanValue();
                    // The access check comes before the list is touched, so a null list with no
                    // access still raises ContextException(8) rather than a NullPointerException.
                    if (!this.castController.hasLocalNetwork()) {
                        Log.w("ValtarioCast", "connect refused: no local network access");
                        throw new ContextException(8);
                    }
                    list.getClass();
                    // Duplicate IDs are dropped before lookup, so ["a", "b", "a"] resolves two
                    // devices and each speaker is connected once.
                    Iterable deviceIds = CollectionsKt.toList(CollectionsKt.toSet(list));
                    ArrayList devices = new ArrayList(CollectionUtils.collectionSizeOrDefault(deviceIds, 10));
                    Iterator iterator = deviceIds.iterator();
                    while (iterator.hasNext()) {
                        // Each ID is looked up in the discovery's name map at that moment. A
                        // single unknown ID aborts the whole connect with the localized "no longer
                        // on the network" message, even if the other IDs are found.
                        LocalNetworkDiscovery discovery = this.castController.requireDiscovery();
                        String deviceId = (String) iterator.next();
                        deviceId.getClass();
                        CastDevice castDevice = (CastDevice) ((ConcurrentHashMap) discovery.servicesByName).get(deviceId);
                        if (castDevice == null) {
                            Localizer localizer = Localizer.INSTANCE;
                            String message = Localizer.f(this.castController.getReactContext(), "That speaker is no longer on the network");
                            throw new ContextException(message);
                        }
                        devices.add(castDevice);
                    }
                    // Reached only when the ID list was empty, since any ID that was not found has
                    // already thrown.
                    if (devices.isEmpty()) {
                        Localizer localizer2 = Localizer.INSTANCE;
                        String message2 = Localizer.f(this.castController.getReactContext(), "That speaker is no longer on the network");
                        throw new ContextException(message2);
                    }
                    // With the flag set, the resolved devices feed updateBlockedDevices; otherwise
                    // the module's static pendingRequest is cleared instead.
                    if (updateBlockList) {
                        this.castController.updateBlockedDevices(devices);
                    } else {
                        CastModule.pendingRequest = null;
                    }
                    CastController currentController;
                    try {
                        // makes the checked exception below catchable
                        if (false) {
                            throw (UnverifiedCastDeviceException) null;
                        }
                        // The controller is built from the resolved devices and a mutable copy of
                        // the blocked IDs, so changes it makes to that set do not reach
                        // CastModule.blockedDeviceIds.
                        currentController = SystemHelper.initialize(this.castController.getReactContext(), devices, CollectionsKt.toMutableSet(CastModule.blockedDeviceIds));
                    } catch (UnverifiedCastDeviceException e) {
                        this.castController.rejectUntrustedCast(e);
                        throw null;
                    } catch (CastException e2) {
                        // Other cast failures become a ContextException carrying their message,
                        // with an empty string used when the message is null.
                        String message = e2.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        throw new ContextException(message, null);
                    }
                    // The new controller is stored on the module before its map is built. The
                    // result pairs that session map with the controller's unreachedTargets list
                    // under the keys session and unreached.
                    this.castController.setCurrentDevice(currentController);
                    Map map = currentController.toMap();
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("session", map);
                    List unreached = currentController.unreachedTargets;
                    pairs[1] = new Pair("unreached", unreached);
                    return MapBuilder.mapOf(pairs);
                }
                case 3: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    LocalNetworkDiscovery discovery = this.castController.requireDiscovery();
                    // Holding the discovery lock makes starting idempotent: a second call while
                    // the executor exists does nothing and returns Unit.
                    synchronized (discovery) {
                        if (((ScheduledExecutorService) discovery.executor) == null) {
                            // Stats are reset and searching is set under the tracker's own lock
                            // before the delegate decides whether discovery may start.
                            DiscoveryStatusTracker statusTracker = (DiscoveryStatusTracker) discovery.statusTracker;
                            synchronized (statusTracker) {
                                statusTracker.groupStats.clear();
                                statusTracker.searching = true;
                            }
                            // When the delegate returns true, several steps follow. A
                            // non-reference-counted multicast lock is taken, so one release frees
                            // it. The set of names being resolved is cleared. DiscoveryTask 0 then
                            // repeats on a new single thread every 8 seconds, starting
                            // immediately, and DiscoveryTask 1 runs once on the shared scheduler.
                            if (((Boolean) ((Function0) discovery.delegate).invoke()).booleanValue()) {
                                WifiManager.MulticastLock lock = ((WifiManager) discovery.wifiManager).createMulticastLock("valtario-cast");
                                lock.setReferenceCounted(false);
                                lock.acquire();
                                discovery.multicastLock = lock;
                                ((ConcurrentHashMap.KeySetView) discovery.resolvingNames).clear();
                                ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(new ConfiguredThreadFactory(4));
                                service.scheduleWithFixedDelay(new DiscoveryTask(discovery, 0), 0L, 8L, TimeUnit.SECONDS);
                                // Storing the executor marks discovery as running for the null
                                // check above.
                                discovery.executor = service;
                                ((ScheduledExecutorService) discovery.scheduler).execute(new DiscoveryTask(discovery, 1));
                                discovery.onStatusChanged.invoke(statusTracker.buildStatus());
                            } else {
                                Log.w("ValtarioCast", "discovery not started: no local network access");
                                // On refusal, each of the three protocols gets a start-failed
                                // event with code 7. Searching is then cleared and the status is
                                // published. No executor is left behind, so a later call can
                                // retry.
                                for (String protocol : Arrays.asList(new String[]{"cast", "fcast", "upnp"})) {
                                    statusTracker.recordEvent("start-failed", 7, protocol);
                                }
                                synchronized (((DiscoveryStatusTracker) discovery.statusTracker)) {
                                    statusTracker.searching = false;
                                }
                                discovery.onStatusChanged.invoke(statusTracker.buildStatus());
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    LocalNetworkDiscovery localNetworkDiscovery = this.castController.discovery;
                    // Stopping when discovery was never created returns null instead of Unit and
                    // does not throw.
                    if (localNetworkDiscovery != null) {
                        localNetworkDiscovery.stopDiscovery();
                        return Unit.INSTANCE;
                    }
                    return null;
                }
                case 5: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    LocalNetworkDiscovery discovery = this.castController.requireDiscovery();
                    Collection values = ((ConcurrentHashMap) discovery.servicesByName).values();
                    values.getClass();
                    // The live device map is snapshotted and sorted with ServiceComparator(6), so
                    // the returned list of device maps does not depend on the map's iteration
                    // order.
                    Iterable sortedDevices = CollectionsKt.sortedWith(values, new ServiceComparator(6));
                    ArrayList deviceMaps = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedDevices, 10));
                    Iterator iterator = sortedDevices.iterator();
                    while (iterator.hasNext()) {
                        deviceMaps.add(((CastDevice) iterator.next()).toMap());
                    }
                    return deviceMaps;
                }
                case 6: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    LocalNetworkDiscovery discovery = this.castController.requireDiscovery();
                    return ((DiscoveryStatusTracker) discovery.statusTracker).buildStatus();
                }
                case 7: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    DiscoveryStatusTracker statusTracker = (DiscoveryStatusTracker) this.castController.requireDiscovery().statusTracker;
                    Iterable events;
                    // Copying and clearing happen together under the tracker's lock. Each call
                    // therefore returns the entries collected since the previous drain, and a
                    // second immediate call returns an empty list.
                    synchronized (statusTracker) {
                        Collection values = statusTracker.activeEntries.values();
                        values.getClass();
                        events = CollectionsKt.toList(values);
                        statusTracker.activeEntries.clear();
                    }
                    ArrayList eventMaps = new ArrayList(CollectionUtils.collectionSizeOrDefault(events, 10));
                    for (ActiveEntry discoveryEvent : (Iterable<ActiveEntry>) events) {
                        // Each event becomes a map with the keys at, what, kind, code and count;
                        // timestamp is boxed as a Double and count as an Integer.
                        Pair[] pairs = new Pair[5];
                        Double at = Double.valueOf(discoveryEvent.timestamp);
                        pairs[0] = new Pair("at", at);
                        String what = discoveryEvent.event;
                        pairs[1] = new Pair("what", what);
                        String eventKind = discoveryEvent.type;
                        pairs[2] = new Pair("kind", eventKind);
                        Integer code = discoveryEvent.code;
                        pairs[3] = new Pair("code", code);
                        Integer count = Integer.valueOf(discoveryEvent.count);
                        pairs[4] = new Pair("count", count);
                        eventMaps.add(MapBuilder.mapOf(pairs));
                    }
                    return eventMaps;
                }
                default: {
                    Object[] args = (Object[]) obj;
                    args.getClass();
                    // The static instance counts only while it is open. A closed or missing
                    // controller clears the module's current device and the branch returns null;
                    // otherwise it returns the controller's map.
                    CastController castController = CastController.instance;
                    if (castController == null || castController.closed) {
                        castController = null;
                    }
                    this.castController.setCurrentDevice(castController);
                    return castController != null ? castController.toMap() : null;
                }
            }
        } catch (Throwable thrown) {
            // Whatever a branch throws propagates with its original type rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception unchanged, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets the call site write throw rethrow(...); this
        // method never returns normally.
        throw (T) thrown;
    }
}
