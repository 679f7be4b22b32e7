// A service found by NSD browsing: its kind ("cast", "fcast") and what NsdManager reported.
package unnamed;

import android.net.nsd.NsdServiceInfo;

public final class ServiceRecord {
    public final String serviceType;
    public final NsdServiceInfo serviceInfo;

    public ServiceRecord(String serviceType, NsdServiceInfo serviceInfo) {
        this.serviceType = serviceType;
        this.serviceInfo = serviceInfo;
    }

    /** The kind and the service name, as a lost service is keyed ("cast:Living Room"). */
    public String deviceId() {
        return serviceType + ":" + serviceInfo.getServiceName();
    }
}
