package unnamed;

/**
 * An authenticated cipher of the JCA: IV and key sizes in bytes, the key algorithm, the cipher
 * transformation and the tag length in bytes.
 */
public final class AeadCipher {
    public final int ivSize;
    public final int keySize;
    public final String algorithm;
    public final String transformation;
    public int tagLength;

    public AeadCipher(int ivSize, int keySize, String algorithm, String transformation) {
        this.ivSize = ivSize;
        this.keySize = keySize;
        this.algorithm = algorithm;
        this.transformation = transformation;
    }
}
