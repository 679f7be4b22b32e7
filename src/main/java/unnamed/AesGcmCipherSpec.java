/*
 * Describes an AES-GCM cipher by name and key size in bits, and builds a new cipher object on
 * every create call.
 */
package unnamed;

public final class AesGcmCipherSpec implements NamedFactory {
    public final String name;
    public final int keySize;

    public AesGcmCipherSpec(int keySize, String name) {
        this.name = name;
        this.keySize = keySize;
    }

    @Override
    public final Object create() {
        // The key size is converted from bits to bytes, so 256 gives 32.
        AeadCipher cipher = new AeadCipher(12, this.keySize / 8, "AES", "AES/GCM/NoPadding");
        cipher.tagLength = 16;
        return cipher;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
