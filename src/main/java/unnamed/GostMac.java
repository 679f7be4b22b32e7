// The GOST 28147-89 MAC (imitovstavka): 16 cipher rounds per 8-byte block, a 4-byte result, an optional IV.
package unnamed;

/**
 * Computes the MAC block by block in CBC style: update fills the 8-byte buf and hands each full
 * block to processBuffer. processBuffer XORs the block with the running mac (or with the IV on the
 * first block) and runs 16 rounds, leaving the result in mac as the next chaining value. doFinal
 * zero-pads the last block, emits 4 bytes and calls reset, which keeps the key and IV for the next
 * message.
 */
public class GostMac {
    private final byte[] buf = new byte[8];
    private int bufOff;
    private byte[] mac = new byte[8];
    /**
     * True until the first block is processed, so the IV is applied only once per message.
     */
    private boolean firstStep = true;
    private int[] workingKey;
    private byte[] macIV;

    public void init(CipherParams params) {
        // Reset first, so a re-init always starts a new message.
        reset();
        if (params instanceof IvParams) {
            IvParams ivParams = (IvParams) params;
            byte[] iv = ivParams.iv;
            macIV = new byte[8];
            // An IV shorter than 8 bytes is zero-padded, and a longer one is cut to its first 8
            // bytes.
            System.arraycopy(iv, 0, macIV, 0, Math.min(iv.length, 8));
            params = ivParams.parameters;
        } else {
            macIV = null;
        }
        // The inner params must be KeyParams, or the cast throws ClassCastException.
        workingKey = GostBlockCipher.workingKey(((KeyParams) params).key);
    }

    public void update(byte[] in, int inOff, int len) {
        while (len > 0) {
            // A full block is processed only once more input arrives, so the last block always
            // waits for doFinal. With 16 bytes the first 8 are processed during this call, and the
            // second 8 are processed in doFinal.
            if (bufOff == buf.length) {
                processBuffer();
            }
            int n = Math.min(len, buf.length - bufOff);
            System.arraycopy(in, inOff, buf, bufOff, n);
            bufOff += n;
            inOff += n;
            len -= n;
        }
    }

    /** Writes the 4-byte MAC to out at outOff and resets for the next message. */
    public int doFinal(byte[] out, int outOff) {
        // Zero padding, so an empty message still processes one padded block.
        while (bufOff < buf.length) {
            buf[bufOff++] = 0;
        }
        processBuffer();
        // Only the first 4 of the 8 mac bytes are output.
        System.arraycopy(mac, 0, out, outOff, 4);
        reset();
        return 4;
    }

    private void processBuffer() {
        // On the first block mac is still zero, so sum equals buf unless an IV replaces it.
        byte[] sum = xor(buf, mac);
        if (firstStep) {
            firstStep = false;
            if (macIV != null) {
                sum = xor(buf, macIV);
            }
        }
        int n1 = GostBlockCipher.readWord(sum, 0);
        int n2 = GostBlockCipher.readWord(sum, 4);
        // 16 rounds use key words 0 to 7 in order, twice over; each round mixes n1 into n2 through
        // step and swaps the halves.
        for (int k = 0; k < 2; k++) {
            for (int j = 0; j < 8; j++) {
                int tmp = n1;
                n1 = n2 ^ GostBlockCipher.step(n1, workingKey[j]);
                n2 = tmp;
            }
        }
        GostBlockCipher.writeWord(n1, mac, 0);
        GostBlockCipher.writeWord(n2, mac, 4);
        bufOff = 0;
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] sum = new byte[8];
        for (int i = 0; i < 8; i++) {
            sum[i] = (byte) (a[i] ^ b[i]);
        }
        return sum;
    }

    private void reset() {
        bufOff = 0;
        mac = new byte[8];
        firstStep = true;
    }
}
