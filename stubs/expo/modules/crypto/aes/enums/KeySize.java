// Stand-in for expo-crypto's AES KeySize enum: the key lengths AES takes, in bytes.
package expo.modules.crypto.aes.enums;

public enum KeySize {
    AES128(16),
    AES192(24),
    AES256(32);

    public final int bytes;

    KeySize(int bytes) {
        this.bytes = bytes;
    }
}
