package unnamed;

import android.net.nsd.NsdManager;

import java.util.ArrayList;

/**
 * Handles a failed discovery start, but only for the session that scheduled it.
 */
public final class StartFailureRunnable implements Runnable {
    public final CounterRef state;
    public final int expectedToken;
    public final FailureCallback onFailure;
    public final LocalNetworkDiscovery session;
    public final NsdManager nsdManager;
    public final NsdDiscoveryListener listener;
    public final String serviceType;

    public StartFailureRunnable(CounterRef state, int expectedToken, LocalNetworkDiscovery session, NsdManager nsdManager, NsdDiscoveryListener listener, String serviceType, FailureCallback onFailure) {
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
        // Does nothing once cancelled or after a newer session has replaced the token, so a late
        // failure cannot tear down a fresh session.
        if (!this.state.cancelled && this.expectedToken == this.session.sessionId) {
            ArrayUtils.removeAll((ArrayList) this.session.activeDiscoveries, new ListenerPredicate(this.listener, 0));
            try {
                // Stopping a listener the manager never registered can throw, and that is ignored.
                manager.stopServiceDiscovery(this.listener);
            } catch (RuntimeException unused) {
            }
            // Marked failed before notifying, so listeners see the failed state.
            this.session.managerFailed = true;
            this.session.notifyStatus("start-failed", -2, this.serviceType);
            this.onFailure.invoke();
        }
    }
}
