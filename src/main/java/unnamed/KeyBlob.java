/*
 * Cipher parameters made of two ints plus key and nonce byte arrays. Each array is passed through
 * ByteArrays.copy before it is stored, and all four fields are final.
 */
package unnamed;

public final class KeyBlob implements CipherParams {
    public final int firstParam;
    public final int secondParam;
    public final byte[] keyBytes;
    public final byte[] nonceBytes;

    public KeyBlob(int firstParam, int secondParam, byte[] keyBytes, byte[] nonceBytes) {
        this.keyBytes = ByteArrays.copy(keyBytes);
        this.nonceBytes = ByteArrays.copy(nonceBytes);
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }
}
