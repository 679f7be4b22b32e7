// Stand-in for expo-crypto's EncryptionKey shared object: an AES key, generated at a size or made from given bytes.
package expo.modules.crypto.aes.objects;

import expo.modules.crypto.aes.enums.KeySize;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionKey {
    public final SecretKey cryptoKey;

    /** A new random key of the size. */
    public EncryptionKey(KeySize size) throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(size.bytes * 8);
        this.cryptoKey = generator.generateKey();
    }

    public EncryptionKey(byte[] bytes) {
        this.cryptoKey = new SecretKeySpec(bytes, "AES");
    }
}
