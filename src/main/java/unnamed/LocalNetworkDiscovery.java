/*
 * Browses the local network through Android's NsdManager, resolves each service found and keeps
 * the results as CastDevice records in servicesByName. It publishes the sorted device list through
 * onServicesChanged and status snapshots through onStatusChanged. startDiscovery starts a browse
 * and records it in activeDiscoveries. resolveService starts a resolve under a 10 s timeout, and
 * addService or reportFailure end it through finishResolve, which then starts the queued resolves.
 * stopDiscovery ends a run and hands stopServices to the single-thread scheduler.
 */
package unnamed;

import android.content.ContextWrapper;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class LocalNetworkDiscovery {

  /**
   * Set when discoverServices throws. The next getNsdManager call then builds a new manager and
   * clears this flag.
   */
  public boolean managerFailed;
  public WifiManager.MulticastLock multicastLock;
  public ScheduledExecutorService executor;
  public NsdManager nsdManager;
  /**
   * Bumped by stopServices. startDiscovery hands the current value to its listener, fallback and
   * start check. It starts at 0 with the first constructor and at -1 with the second.
   */
  public int sessionId;
  public final ContextWrapper context;
  public final Object delegate;
  public Function1 onStatusChanged;
  public Function1 onServicesChanged;

  /**
   * Keyed by deviceId, so a later resolve with the same deviceId replaces the earlier device.
   */
  public ConcurrentHashMap servicesByName;
  public Set resolvingNames;

  public WifiManager wifiManager;
  public ScheduledExecutorService scheduler;
  public DiscoveryStatusTracker statusTracker;
  /**
   * Each browse listener is paired with the manager that started it. This lets stopServices stop
   * it on that same instance even after getNsdManager has swapped managers.
   */
  public List<Pair> activeDiscoveries;
  /**
   * Maps each resolving name to its current token and holds the queued entries. Its first
   * constructor argument is 4 from API 34 and 1 below.
   */
  public ObjectStreamParser resolveTracker;
  public Map resolveCallbacks;
  public Map resolveTimeouts;
  public Set resolvedNames;

  public LocalNetworkDiscovery(ReactApplicationContext context, Function0 hasAccess, Function1 onStatusChanged, Function1 onServicesChanged) {
    this.context = context;
    this.delegate = hasAccess;
    this.onStatusChanged = onStatusChanged;
    this.onServicesChanged = onServicesChanged;
    servicesByName = new ConcurrentHashMap();
    resolvingNames = ConcurrentHashMap.newKeySet();
    wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WifiManager.class);
    // This one thread runs the start and resolve timeouts, stopServices and the API 34
    // service-info callbacks, one task at a time.
    scheduler = Executors.newSingleThreadScheduledExecutor(new ConfiguredThreadFactory(3));
    statusTracker = new DiscoveryStatusTracker(new TriDispatcher(0));
    activeDiscoveries = new ArrayList();
    resolveTracker = new ObjectStreamParser(Build.VERSION.SDK_INT >= 34 ? 4 : 1, 4);
    resolveCallbacks = new HashMap();
    resolveTimeouts = new HashMap();
    resolvedNames = new HashSet();
  }

  public synchronized void stopDiscovery() {
    if (executor == null) {
      return;
    }
    executor.shutdownNow();
    executor = null;
    // Teardown is queued on the scheduler, so it runs on the same thread as the resolve timeouts
    // and the API 34 service-info callbacks.
    scheduler.execute(this::stopServices);
    WifiManager.MulticastLock lock = multicastLock;
    if (lock != null && lock.isHeld()) {
      lock.release();
    }
    multicastLock = null;
    DiscoveryStatusTracker statusTracker2 = this.statusTracker;
    synchronized (statusTracker2) {
      statusTracker2.searching = false;
    }
    this.onStatusChanged.invoke(this.statusTracker.buildStatus());
  }

  /**
   * On the scheduler: ends the session (its late callbacks are ignored), stops every browse and
   * drops every resolve. The devices found stay known.
   */
  public void stopServices() {
    sessionId++;
    for (Pair pair : activeDiscoveries) {
      try {
        ((NsdManager) pair.getFirst()).stopServiceDiscovery((NsdManager.DiscoveryListener) pair.getSecond());
      } catch (RuntimeException unused) {
      }
    }
    activeDiscoveries.clear();
    // Iterates a copy because removeService deletes from this same map. The second loop catches
    // names that have a registered callback but no timeout.
    for (Object name : new ArrayList(resolveTimeouts.keySet())) {
      removeService((String) name);
    }
    for (Object name : new ArrayList(resolveCallbacks.keySet())) {
      removeService((String) name);
    }
    resolveTracker.clear();
    resolvedNames.clear();
  }

  public void removeService(String serviceName) {
    // cancel(false) lets a timeout that is already running finish instead of interrupting it.
    ScheduledFuture scheduledFuture = (ScheduledFuture) resolveTimeouts.remove(serviceName);
    if (scheduledFuture != null) {
      scheduledFuture.cancel(false);
    }
    resolvedNames.remove(serviceName);
    Pair pair = (Pair) resolveCallbacks.remove(serviceName);
    if (pair == null) {
      return;
    }
    NsdManager nsdManager = (NsdManager) pair.getFirst();
    Object callback = pair.getSecond();
    if (Build.VERSION.SDK_INT < 34) {
      return;
    }
    try {
      nsdManager.unregisterServiceInfoCallback((NsdManager.ServiceInfoCallback) callback);
    } catch (RuntimeException unused) {
    }
  }

  /**
   * Builds a CastDevice from a resolved service and its host and stores it under the record's
   * deviceId. It then reports "added", publishes a freshly sorted list of all known devices and
   * frees the resolve slot through finishResolve.
   */
  public static final void addService(LocalNetworkDiscovery discovery, ServiceEntry entry, NsdServiceInfo serviceInfo, String host) {
    ConcurrentHashMap concurrentHashMap = discovery.servicesByName;
    ServiceRecord record = (ServiceRecord) entry.record;
    String str = record.serviceType;
    Map<String, byte[]> attributes = serviceInfo.getAttributes();
    // TXT values are decoded with TextCharsets.utf8, and a key with no value maps to null.
    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(MapsKt.mapCapacity(attributes.size()));
    for (Map.Entry<String, byte[]> entry2 : attributes.entrySet()) {
      String key = entry2.getKey();
      byte[] value = entry2.getValue();
      linkedHashMap.put(key, value != null ? new String(value, TextCharsets.utf8) : null);
    }
    Map<String, String> map = linkedHashMap;
    String deviceId = record.deviceId();
    String str2 = record.deviceId();
    String str3 = record.serviceInfo.getServiceName();
    String friendlyName = null;
    String fn;
    // For "cast" services the trimmed "fn" TXT value becomes the display name. A missing or blank
    // value falls back to the service name.
    if (str.equals("cast") && (fn = map.get("fn")) != null) {
      friendlyName = CharUtils.trim(fn).toString();
    }
    if (friendlyName == null || friendlyName.length() <= 0) {
      // Undo the backslash escapes in the service name: "\ddd" is a decimal character code, "\c" a literal character
      StringBuilder builder = new StringBuilder(str3.length());
      // Example: Living\032Room becomes "Living Room", since 032 is three digits and is read as
      // code 32. a\.b becomes a.b, and a final \12 has only two digits, so it yields 12. A lone
      // trailing backslash is kept.
      int index = 0;
      while (index < str3.length()) {
        char ch = str3.charAt(index);
        if (ch == '\\' && index + 1 < str3.length()) {
          String digits = str3.substring(index + 1, Math.min(index + 4, str3.length()));
          boolean allDigits = digits.length() == 3;
          for (int i = 0; allDigits && i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
              allDigits = false;
            }
          }
          if (allDigits) {
            builder.append((char) Integer.parseInt(digits));
            index += 4;
          } else {
            builder.append(str3.charAt(index + 1));
            index += 2;
          }
        } else {
          builder.append(ch);
          index++;
        }
      }
      friendlyName = builder.toString();
    }
    int port = serviceInfo.getPort();
    // Only "cast" services take the model from the "md" TXT value, which may be null. Every other
    // type gets the fixed model "FCast".
    String model = str.equals("cast") ? map.get("md") : "FCast";
    concurrentHashMap.put(deviceId, new CastDevice(str2, friendlyName, str, host, port, model, 448));
    discovery.notifyStatus("added", null, str);
    Function1 valueCallback = discovery.onServicesChanged;
    Collection values = concurrentHashMap.values();
    valueCallback.invoke(CollectionsKt.sortedWith(values, new ServiceComparator(6)));
    discovery.finishResolve(entry);
  }

  public final NsdManager getNsdManager(boolean forceNew) {
    ContextWrapper context = this.context;
    NsdManager nsdManager = this.nsdManager;
    // Reuses the cached manager unless the caller forces a new one or the last browse start
    // failed. After a failure, the replacement comes from a newly created configuration context.
    if (nsdManager != null && !forceNew && !managerFailed) {
      return nsdManager;
    }
    NsdManager systemService;
    if (nsdManager == null) {
      systemService = context.getSystemService(NsdManager.class);
    } else {
      Log.i("ValtarioCast", "new NsdManager after a failure");
      systemService = context.createConfigurationContext(context.getResources().getConfiguration()).getSystemService(NsdManager.class);
    }
    this.nsdManager = systemService;
    managerFailed = false;
    return systemService;
  }

  public final void notifyStatus(String event, Integer errorCode, String serviceType) {
    DiscoveryStatusTracker statusTracker = this.statusTracker;
    if (statusTracker.recordEvent(event, errorCode, serviceType)) {
      this.onStatusChanged.invoke(statusTracker.buildStatus());
    }
  }

  public final void startDiscovery(final String serviceName, String serviceType, final boolean forceNew) {
    // The session id at start travels with the listener, the fallback and the 5 s check. The
    // started flag is shared between the listener and that check.
    final int gen = this.sessionId;
    final Ref.BooleanRef started = new Ref.BooleanRef();
    final DiscoveryFallback fallback = new DiscoveryFallback(forceNew, gen, this, serviceType, serviceName);
    final DiscoveryListener listener = new DiscoveryListener(this, gen, serviceType, started, fallback);
    final NsdManager nsdManager = getNsdManager(forceNew);

    try {
      // serviceName is what discoverServices receives as the service type, while serviceType only
      // labels logs and status. Protocol 1 is DNS-SD.
      nsdManager.discoverServices(serviceName, 1, listener);
      activeDiscoveries.add(new Pair(nsdManager, listener));
    } catch (RuntimeException e) {
      Log.w("ValtarioCast", serviceType + " discoverServices threw " + e.getClass().getSimpleName());
      // On a throw the manager is marked failed and start-failed is reported with code -1. The
      // fallback then runs at once, and the browse is neither recorded nor given a 5 s check.
      managerFailed = true;
      notifyStatus("start-failed", -1, serviceType);
      fallback.invoke();
      return;
    }

    ScheduledExecutorService scheduler = this.scheduler;
    scheduler.schedule(new StartFailureRunnable(started, gen, this, nsdManager, listener, serviceType, fallback), 5000L, TimeUnit.MILLISECONDS);
  }

  public void resolveService(final ServiceEntry entry) {
    ServiceRecord record = (ServiceRecord) entry.record;
    // The 10 s timeout is scheduled and stored before the resolve starts, so it exists even if the
    // start throws. removeService cancels it once the resolve finishes.
    ScheduledFuture schedule = scheduler.schedule(new SwitchedRunnable(this, 18, entry), 10000L, TimeUnit.MILLISECONDS);
    resolveTimeouts.put(entry.name, schedule);
    try {
      if (Build.VERSION.SDK_INT >= 34) {
        NsdResolveCallback callback = new NsdResolveCallback(this, entry);
        NsdManager nsdManager = getNsdManager(false);
        // Stored before registering so removeService can unregister the callback later. Callbacks
        // are delivered on the scheduler, and below API 34 nothing goes into this map.
        resolveCallbacks.put(entry.name, new Pair(nsdManager, callback));
        nsdManager.registerServiceInfoCallback(record.serviceInfo, scheduler, callback);
      } else {
        getNsdManager(false).resolveService(record.serviceInfo, new ResolveListener(this, entry));
      }
    } catch (RuntimeException e) {
      Log.w("ValtarioCast", record.serviceType + " resolve threw " + e.getClass().getSimpleName());
      reportFailure(entry, "resolve-failed", -1);
    }
  }

  public void reportFailure(ServiceEntry entry, String event, Integer errorCode) {
    // Reports only while resolveTracker.isTracked accepts this entry's token and name. Otherwise
    // the failure is dropped without touching any state.
    if (!resolveTracker.isTracked(entry.token, entry.name)) {
      return;
    }
    notifyStatus(event, errorCode, ((ServiceRecord) entry.record).serviceType);
    finishResolve(entry);
  }

  public void finishResolve(ServiceEntry entry) {
    ObjectStreamParser tracker = this.resolveTracker;
    String name = entry.name;
    int token = entry.token;
    HashMap tokens = (HashMap) tracker.tokens;
    Integer current = (Integer) tokens.get(name);
    Pair finishSlot;
    // Only the entry holding the current token for its name may finish. Example: with tokens
    // {A=3}, entry A with token 3 removes A and drains the pending entries, while entry A with
    // token 2 finds 3 and changes nothing.
    if (current == null || current.intValue() != token) {
      finishSlot = new Pair(Boolean.FALSE, CollectionsKt.emptyList());
    } else {
      tokens.remove(name);
      finishSlot = new Pair(Boolean.TRUE, tracker.drainPending());
    }
    boolean booleanValue = ((Boolean) finishSlot.getFirst()).booleanValue();
    List list = (List) finishSlot.getSecond();
    if (!booleanValue) {
      return;
    }
    removeService(entry.name);
    Iterator it = list.iterator();
    while (it.hasNext()) {
      resolveService((ServiceEntry) it.next());
    }
  }

  public LocalNetworkDiscovery(ContextThemeWrapper context) {
    // Sets only context, delegate and sessionId. The maps, scheduler, status tracker and callbacks
    // stay null.
    sessionId = -1;
    this.context = context;
    delegate = (LayoutInflater) context.getSystemService("layout_inflater");
  }
}
