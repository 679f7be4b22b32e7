// NsdManager's browse callbacks for one service type of one discovery session, handed to the discovery's scheduler thread.
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.Iterator;

import kotlin.jvm.internal.Ref;

public final class DiscoveryListener implements NsdManager.DiscoveryListener {
    public final LocalNetworkDiscovery discovery;
    public final int sessionId;
    public final String serviceType;
    /**
     * Shared by reference, so a flag set here is seen by every other holder of the same
     * BooleanRef.
     */
    public final Ref.BooleanRef settled;
    public final DiscoveryFallback fallback;

    public DiscoveryListener(LocalNetworkDiscovery discovery, int sessionId, String serviceType, Ref.BooleanRef settled, DiscoveryFallback fallback) {
        this.discovery = discovery;
        this.sessionId = sessionId;
        this.serviceType = serviceType;
        this.settled = settled;
        this.fallback = fallback;
    }

    /** Runs the work on the scheduler while this listener's session is the current one. */
    private void post(Runnable work) {
        // NsdManager calls back on its own thread, and the work runs later on the scheduler. The
        // session check is made when the work runs, so work queued before a newer session started
        // is dropped.
        discovery.scheduler.execute(() -> {
            if (sessionId == discovery.sessionId) {
                work.run();
            }
        });
    }

    @Override
    public void onDiscoveryStarted(String regType) {
        post(() -> new DispatchTask(3, settled, discovery, serviceType).invoke());
    }

    @Override
    public void onStartDiscoveryFailed(String regType, int errorCode) {
        post(() -> {
            // Settled, so the start watchdog does not report the same start again.
            if (settled.element) {
                return;
            }
            settled.element = true;
            // Drops the pair whose second element is this very listener, compared by identity.
            discovery.activeDiscoveries.removeIf(pair -> pair.getSecond() == this);
            discovery.managerFailed = true;
            discovery.notifyStatus("start-failed", errorCode, serviceType);
            // The fallback starts one more attempt only when this was not already a retry and the
            // session is still current.
            fallback.invoke();
        });
    }

    /**
     * Nothing needs doing when a browse stops.
     */
    @Override
    public void onDiscoveryStopped(String regType) {
    }

    @Override
    public void onStopDiscoveryFailed(String regType, int errorCode) {
        // This is not routed through post, so a stop failure is reported even after the session
        // has changed.
        discovery.scheduler.execute(() -> discovery.notifyStatus("stop-failed", errorCode, serviceType));
    }

    @Override
    public void onServiceFound(NsdServiceInfo info) {
        post(() -> {
            discovery.notifyStatus("found", null, serviceType);
            ServiceRecord record = new ServiceRecord(serviceType, info);
            // Whatever offer returns for the record's device id is resolved entry by entry. An
            // empty result resolves nothing now.
            Iterator it = discovery.resolveTracker.offer(record.deviceId(), record).iterator();
            while (it.hasNext()) {
                discovery.resolveService((ServiceEntry) it.next());
            }
        });
    }

    @Override
    public void onServiceLost(NsdServiceInfo info) {
        post(() -> new DispatchTask(2, discovery, info, serviceType).invoke());
    }
}
