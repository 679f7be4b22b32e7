package unnamed;

import java.net.UnknownHostException;

/** The app fetch's refusal of a host that is, or resolves to, a non-public address; an UnknownHostException so that okhttp's resolver may throw it. */
public final class PrivateAddressException extends UnknownHostException {

    public PrivateAddressException(String host) {
        super("Private address not allowed: " + host);
    }
}
