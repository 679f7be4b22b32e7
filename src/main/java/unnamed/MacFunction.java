package unnamed;

/** A message authentication code. */
public interface MacFunction {
    void init(CipherParams params);

    void update(byte in);

    void update(byte[] in, int inOff, int len);

    /** Writes the MAC to out at outOff and resets; returns the number of bytes written. */
    int doFinal(byte[] out, int outOff);

    /** MAC length in bytes. */
    int getMacSize();

    String getAlgorithmName();

    void reset();
}
