package unnamed;

/**
 * Base of the Salsa20/ChaCha family of stream ciphers: the 16-word state that an engine's key and
 * nonce set-up fills.
 */
public abstract class SalsaEngineBase {
    public final int[] engineState = new int[16];

    /** Nonce length in bytes. */
    public abstract int getNonceSize();

    /** Loads key and nonce into engineState. */
    public abstract void initKeyAndNonce(byte[] key, byte[] nonce);

    public abstract String getAlgorithmName();
}
