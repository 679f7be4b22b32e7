/*
 * Handles NsdManager resolve callbacks for a single ServiceEntry. Each event first checks the
 * owner's resolveTracker for the entry's token and name, so updates for a pair no longer tracked
 * are ignored. A successful update hands the first host address to
 * LocalNetworkDiscovery.addService; a failed registration is reported through the owner's
 * reportFailure.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Receives resolve updates for one discovered service and passes a resolved
 * host address on to the discovery owner.
 */
public final class NsdResolveCallback implements NsdManager.ServiceInfoCallback {
    public final LocalNetworkDiscovery owner;
    public final ServiceEntry entry;

    public NsdResolveCallback(LocalNetworkDiscovery discovery, ServiceEntry entry) {
        this.owner = discovery;
        this.entry = entry;
    }

    @Override
    public void onServiceInfoCallbackRegistrationFailed(int errorCode) {
        LocalNetworkDiscovery owner = this.owner;
        ObjectStreamParser tracker = (ObjectStreamParser) owner.resolveTracker;
        ServiceEntry entry = this.entry;
        // The callback is dropped from resolveCallbacks only while the tracker still tracks this
        // token and name pair.
        if (tracker.isTracked(entry.token, entry.name)) {
            ((HashMap) owner.resolveCallbacks).remove(entry.name);
        }
        // The failure is reported with the error code whether or not the pair was still tracked.
        owner.reportFailure(entry, "resolve-failed", errorCode);
    }

    @Override
    public void onServiceInfoCallbackUnregistered() {
    }

    @Override
    public void onServiceLost() {
    }

    @Override
    public void onServiceUpdated(NsdServiceInfo info) {
        LocalNetworkDiscovery owner = this.owner;
        ObjectStreamParser tracker = (ObjectStreamParser) owner.resolveTracker;
        ServiceEntry entry = this.entry;
        if (tracker.isTracked(entry.token, entry.name)) {
            List<InetAddress> hostAddresses = info.getHostAddresses();
            // Throws NullPointerException if the platform returns a null address list.
            hostAddresses.getClass();
            String hostAddress = StringHelpers.firstHostAddress(hostAddresses);
            // With no usable address the name is only recorded in resolvedNames and no service is
            // added.
            if (hostAddress == null) {
                ((HashSet) owner.resolvedNames).add(entry.name);
            } else {
                LocalNetworkDiscovery.addService(owner, entry, info, hostAddress);
            }
        }
    }
}
