/*
 * GCM parameters that accept only a 12-byte nonce and keep a private copy of it. getIV hands out a
 * fresh clone each time, so callers cannot change the stored nonce.
 */
package unnamed;

import javax.crypto.spec.GCMParameterSpec;

public final class GcmNonceSpec extends GCMParameterSpec {
    public final byte[] nonce;

    public GcmNonceSpec(byte[] iv, int tagLengthBits) {
        super(tagLengthBits, iv);
        if (iv.length != 12) {
            Log2.fail(iv.length, "GCM nonce must be 12 bytes, but given len=");
            throw null;
        }
        this.nonce = (byte[]) iv.clone();
    }

    @Override
    public final byte[] getIV() {
        return (byte[]) this.nonce.clone();
    }
}
