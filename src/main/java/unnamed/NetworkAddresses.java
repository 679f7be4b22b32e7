// One network of the device: the transports it runs on (NetworkCapabilities.TRANSPORT_*) and its addresses.
package unnamed;

import java.util.List;
import java.util.Set;

public final class NetworkAddresses {
    public final Set transports;
    public final List addresses;

    public NetworkAddresses(Set transports, List addresses) {
        this.transports = transports;
        this.addresses = addresses;
    }
}
