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

    // kpb: the types of Kotlin metadata members, inline or from the type table
    public static TypeProto propertyReturnType(PropertyProto proto, TypeLookup typeTable) {
        if ((proto.bitField & 8) == 8) {
            return proto.returnType;
        }
        if ((proto.bitField & 16) == 16) {
            return typeTable.get(proto.returnTypeId);
        }
        throw new IllegalStateException("No returnType in ProtoBuf.Property");
    }

    public static TypeProto functionReturnType(FunctionProto proto, TypeLookup typeTable) {
        if ((proto.bitField & 8) == 8) {
            return proto.returnType;
        }
        if ((proto.bitField & 16) == 16) {
            return typeTable.get(proto.returnTypeId);
        }
        throw new IllegalStateException("No returnType in ProtoBuf.Function");
    }

    /** The extension receiver's type, or null for a function without one. */
    public static TypeProto receiverType(FunctionProto proto, TypeLookup typeTable) {
        if ((proto.bitField & 32) == 32) {
            return proto.receiverType;
        }
        if ((proto.bitField & 64) == 64) {
            return typeTable.get(proto.receiverTypeId);
        }
        return null;
    }

    public static TypeProto parameterType(ValueParameterProto proto, TypeLookup typeTable) {
        if ((proto.bitField & 4) == 4) {
            return proto.type;
        }
        if ((proto.bitField & 8) == 8) {
            return typeTable.get(proto.typeId);
        }
        throw new IllegalStateException("No type in ProtoBuf.ValueParameter");
    }
}
