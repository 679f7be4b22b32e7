/*
 * A Kotlin one-argument function whose invoke ignores its argument and uses the type code to
 * answer one of three network questions through the shared NetworkModule. Code 0 returns the
 * active network's preferred IPv4 address as a string. Code 1 returns whether airplane mode is on,
 * and any other code returns the module's network status. Type and module are fixed at
 * construction, so an instance answers the same question on every call.
 */
package unnamed;

import android.content.Context;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.provider.Settings;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkQuery implements Function1 {

    /**
     * Selects the branch in invoke: 0 for the IPv4 address, 1 for airplane mode, anything else for
     * network status.
     */
    public final int type;

    public final NetworkModule module;

    public NetworkQuery(NetworkModule networkModule, int i) {
        this.type = i;
        this.module = networkModule;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                NetworkModule networkModule = this.module;
                Network activeNetwork = networkModule.getConnectivityManager().getActiveNetwork();
                if (activeNetwork != null) {
                    LinkProperties linkProperties = networkModule.getConnectivityManager().getLinkProperties(activeNetwork);
                    if (linkProperties != null) {
                        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                        // Keeps the link-address order, which decides which candidate wins below.
                        ArrayList addresses = new ArrayList(CollectionUtils.collectionSizeOrDefault(linkAddresses, 10));
                        for (LinkAddress linkAddress : linkAddresses) {
                            addresses.add(linkAddress.getAddress());
                        }
                        // Only IPv4 entries survive; IPv6 addresses are dropped here.
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : addresses) {
                            if (obj2 instanceof Inet4Address) {
                                arrayList.add(obj2);
                            }
                        }
                        ArrayList candidates = new ArrayList();
                        for (Object obj3 : arrayList) {
                            Inet4Address inet4Address = (Inet4Address) obj3;
                            // Loopback, multicast and wildcard addresses can never be returned as
                            // the device address.
                            if (!inet4Address.isLoopbackAddress() && !inet4Address.isMulticastAddress() && !inet4Address.isAnyLocalAddress()) {
                                candidates.add(obj3);
                            }
                        }
                        // Prefer the first address that is not link-local
                        Object candidate;
                        Iterator it = candidates.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = it.next();
                            if (!((Inet4Address) candidate).isLinkLocalAddress()) {
                                break;
                            }
                        }
                        Inet4Address inet4Address2 = (Inet4Address) candidate;
                        if (inet4Address2 == null) {
                            inet4Address2 = (Inet4Address) ListUtils.firstOrNull(candidates);
                        }
                        if (inet4Address2 != null) {
                            String hostAddress = inet4Address2.getHostAddress();
                            if (hostAddress != null) {
                                return hostAddress;
                            }
                        }
                    }
                }
                // Reached when there is no network, no link properties, no candidate or no host
                // address string.
                return "0.0.0.0";
            case 1:
                NetworkModule networkModule2 = this.module;
                // Airplane mode needs a current Context; without one the call throws a
                // ContextException instead of assuming false.
                Context context = networkModule2.getAppContext().getContextHolder().currentContext();
                if (context != null) {
                    // The global setting is read with default 0, so a missing value counts as off,
                    // and any nonzero value means on.
                    return Boolean.valueOf(Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0);
                }
                throw Failures.unchecked(new ContextException(26));
            default:
                // Every type other than 0 and 1, including negatives, lands here.
                NetworkModule networkModule3 = this.module;
                return networkModule3.getNetworkStatus();
        }
    }
}
