package unnamed;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

/** Static helpers merged under one name; here the app fetch's test of a public address. */
public final class ChannelFactory {

    private ChannelFactory() {
    }

    /**
     * False for wildcard, loopback, link-local, site-local (10/8, 172.16/12, 192.168/16) and
     * multicast addresses, IPv4 shared space 100.64/10 and IPv6 unique-local fc00::/7.
     */
    public static boolean isPublicAddress(InetAddress address) {
        if (address.isAnyLocalAddress() || address.isLoopbackAddress() || address.isLinkLocalAddress()
                || address.isSiteLocalAddress() || address.isMulticastAddress()) {
            return false;
        }
        byte[] bytes = address.getAddress();
        if (address instanceof Inet4Address) {
            return !((bytes[0] & 0xff) == 100 && (bytes[1] & 0xc0) == 64);
        }
        return !(address instanceof Inet6Address && (bytes[0] & 0xfe) == 0xfc);
    }
}
