// A discovery's sweep: kind 0 one SSDP search for UPnP renderers, kind 1 starts the DNS-SD browsing for Chromecast and FCast receivers.
package unnamed;

import android.util.Log;

public final class DiscoveryTask implements Runnable {
    public final LocalNetworkDiscovery discovery;
    public final int kind;

    public DiscoveryTask(LocalNetworkDiscovery discovery, int kind) {
        this.discovery = discovery;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                MediaProtocolUtils.discoverDevices(new CallbackDispatcher(4, discovery));
            } catch (Exception e) {
                // The next sweep tries again.
                Log.w("ValtarioCast", "upnp search failed: " + e.getClass().getSimpleName());
            }
            return;
        }
        discovery.startDiscovery("_googlecast._tcp", "cast", false);
        discovery.startDiscovery("_fcast._tcp", "fcast", false);
    }
}
