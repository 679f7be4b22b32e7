package unnamed;

/** A block cipher that a mode or a stream wrapper runs on. */
public interface BlockEngine {
    /** Sets the key (a KeyParams) for encryption or decryption. */
    void init(boolean forEncryption, CipherParams params);

    /** Block length in bytes. */
    int getBlockSize();

    /** Transforms one block of input at inOff into out at outOff; returns the block length. */
    int processBlock(byte[] in, int inOff, byte[] out, int outOff);

    String getAlgorithmName();
}
