package unnamed;

import java.security.PublicKey;

/**
 * Marker interface for public keys.
 *
 * @see java.security.PublicKey
 */
public interface SignaturePublicKey extends PublicKey {
}
