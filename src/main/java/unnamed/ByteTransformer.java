/*
 * Turns a range of bytes into output one byte at a time through a subclass's transform, after
 * checking that both buffers hold len bytes from their offsets.
 */
package unnamed;

public abstract class ByteTransformer extends CipherBase implements ByteStreamCipher {
    public final BlockEngine cipher;

    public ByteTransformer(BlockEngine cipher) {
        this.cipher = cipher;
    }

    @Override
    public int processBytes(byte[] input, int inOff, int len, byte[] output, int outOff) {
        if (inOff + len > input.length) {
            Logger3.raise("input buffer too small");
            return 0;
        }
        if (outOff + len > output.length) {
            Logger3.raise("output buffer too short");
            return 0;
        }
        // End index of the input range; e.g. inOff 2 and len 3 transform input 2 to 4.
        int i = inOff + len;
        while (inOff < i) {
            output[outOff] = transform(input[inOff]);
            inOff++;
            outOff++;
        }
        return len;
    }

    public abstract byte transform(byte b);
}
