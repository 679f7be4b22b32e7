/*
 * Key specification that holds key parameters together with the key bytes passed through
 * ByteArrays.copy.
 */
package unnamed;

import java.security.spec.KeySpec;

public final class KeyMaterialSpec implements KeySpec {
    public final KeyParameters params;
    public final byte[] keyBytes;

    public KeyMaterialSpec(KeyParameters keyParameters, byte[] bytes) {
        this.params = keyParameters;
        this.keyBytes = ByteArrays.copy(bytes);
    }
}
