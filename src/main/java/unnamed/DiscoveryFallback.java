// What a failed NSD browse start does: the first attempt of a session tries once more with a new NsdManager.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DiscoveryFallback implements Function0<Unit> {
    public final boolean retried;
    public final int sessionId;
    public final LocalNetworkDiscovery discovery;
    public final String serviceType;
    public final String serviceName;

    public DiscoveryFallback(boolean retried, int sessionId, LocalNetworkDiscovery discovery, String serviceType, String serviceName) {
        this.retried = retried;
        this.sessionId = sessionId;
        this.discovery = discovery;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
    }

    @Override
    public Unit invoke() {
        if (!retried && sessionId == discovery.sessionId) {
            discovery.startDiscovery(serviceName, serviceType, true);
        }
        return Unit.INSTANCE;
    }
}
