// Stand-in for expo-crypto's AES KeyEncoding enum: how a key given as a string is written.
package expo.modules.crypto.aes.enums;

public enum KeyEncoding {
    BASE64,
    HEX
}
