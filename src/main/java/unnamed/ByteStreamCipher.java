package unnamed;

/** A stream cipher: transforms len bytes of input at inOff into output at outOff. */
public interface ByteStreamCipher {
    int processBytes(byte[] input, int inOff, int len, byte[] output, int outOff);
}
