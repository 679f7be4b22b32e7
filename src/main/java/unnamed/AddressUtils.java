package unnamed;

import java.net.InetAddress;
import java.util.List;

/** Reads the text form of resolved host addresses. */
public final class AddressUtils {
    private AddressUtils() {
    }

    /** The text of the first address that has one, or null when none does. */
    public static String firstAddressText(List<InetAddress> addresses) {
        for (InetAddress address : addresses) {
            String text = address != null ? address.getHostAddress() : null;
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return null;
    }
}
