/*
 * Runnable that performs the failure path of a network-service discovery start, unless the start
 * has already settled or been superseded. When it acts, it drops this listener from the session's
 * active list, stops discovery and marks the manager as failed. It then reports a start-failed
 * status and calls the failure callback.
 */
package unnamed;

import android.net.nsd.NsdManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class StartFailureRunnable implements Runnable {
    public final Ref.BooleanRef state;
    public final int expectedToken;
    public final Function0 onFailure;
    public final LocalNetworkDiscovery session;
    public final NsdManager nsdManager;
    public final NsdManager.DiscoveryListener listener;
    public final String serviceType;

    public StartFailureRunnable(Ref.BooleanRef state, int expectedToken, LocalNetworkDiscovery session, NsdManager nsdManager, NsdManager.DiscoveryListener listener, String serviceType, Function0 onFailure) {
        this.state = state;
        this.expectedToken = expectedToken;
        this.session = session;
        this.nsdManager = nsdManager;
        this.listener = listener;
        this.serviceType = serviceType;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        NsdManager manager = this.nsdManager;
        // Does nothing once settled (started or failed) or after a newer session has replaced the token, so a late
        // failure cannot tear down a fresh session.
        if (!this.state.element && this.expectedToken == this.session.sessionId) {
            // Removed before stopping, so the session stops tracking this listener even if
            // stopServiceDiscovery throws.
            this.session.activeDiscoveries.removeIf(pair -> pair.getSecond() == this.listener);
            // Exceptions from stopping, such as for a listener the manager never registered, are
            // swallowed so the status report and callback still run.
            try {
                manager.stopServiceDiscovery(this.listener);
            } catch (RuntimeException unused) {
            }
            this.session.managerFailed = true;
            this.session.notifyStatus("start-failed", -2, this.serviceType);
            this.onFailure.invoke();
        }
    }
}
