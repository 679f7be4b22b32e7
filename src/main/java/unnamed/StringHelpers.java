package unnamed;

import java.lang.reflect.Type;

/** Kotlin string helpers. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /**
     * The name of a type as Java prints it in a type name: a class by its binary name, an array
     * class by its element class followed by one "[]" per dimension, any other type by toString.
     */
    public static String typeName(Type type) {
        if (!(type instanceof Class)) {
            return type.toString();
        }
        Class<?> cls = (Class<?>) type;
        StringBuilder dimensions = new StringBuilder();
        while (cls.isArray()) {
            cls = cls.getComponentType();
            dimensions.append("[]");
        }
        return cls.getName() + dimensions;
    }

    /**
     * The text of the first address a device can be reached at by URL: an IPv4 address first,
     * else an IPv6 one that is not link-local; null when there is none.
     */
    public static String firstHostAddress(java.util.List<java.net.InetAddress> addresses) {
        for (java.net.InetAddress address : addresses) {
            if (address instanceof java.net.Inet4Address) {
                return address.getHostAddress();
            }
        }
        for (java.net.InetAddress address : addresses) {
            if (address != null && !address.isLinkLocalAddress()) {
                return address.getHostAddress();
            }
        }
        return null;
    }
}
