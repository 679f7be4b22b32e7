package unnamed;

/** A cipher mode that authenticates associated data along with what it encrypts. */
public interface AuthenticatedCipher {
    void processAadBytes(byte[] in, int inOff, int len);

    /** Finishes: writes the tag to out at outOff; returns the number of bytes written. */
    int doFinal(byte[] out, int outOff) throws CipherTextError;
}
