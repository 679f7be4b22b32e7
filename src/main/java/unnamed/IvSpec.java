/*
 * Adds an integer tag to a javax.crypto initialization vector parameter specification.
 */
package unnamed;

import javax.crypto.spec.IvParameterSpec;

public final class IvSpec extends IvParameterSpec {
    public final int tag;
    public final byte[] key;

    public IvSpec(byte[] iv, int tag) {
        super(iv);
        this.tag = tag;
        this.key = ByteArrays.copy(null);
    }
}
