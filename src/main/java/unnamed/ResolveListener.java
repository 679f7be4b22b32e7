// NsdManager's resolve callbacks (below API 34) for one found service, handed to the discovery's scheduler thread.
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class ResolveListener implements NsdManager.ResolveListener {
    public final LocalNetworkDiscovery discovery;
    public final ServiceEntry entry;

    public ResolveListener(LocalNetworkDiscovery discovery, ServiceEntry entry) {
        this.discovery = discovery;
        this.entry = entry;
    }

    @Override
    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
        // The failure is reported from the discovery's scheduler, not from NsdManager's callback
        // thread, with the error code and a fixed reason string.
        discovery.scheduler.execute(() -> discovery.reportFailure(entry, "resolve-failed", errorCode));
    }

    @Override
    public void onServiceResolved(NsdServiceInfo info) {
        // The resolved info goes with its entry to BackgroundTask kind 8, which runs on the same
        // scheduler as failure reports.
        discovery.scheduler.execute(new BackgroundTask(8, discovery, entry, info));
    }
}
