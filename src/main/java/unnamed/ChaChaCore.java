/*
 * Computes one ChaCha20 block as 16 ints: permute copies the state into locals, runs ten double
 * rounds of quarter-rounds, then adds the original state back word by word. The caller owns and
 * sizes both arrays, and nothing is kept between calls. input and out may even be the same array,
 * since each out[i] is written only after the last read of input[i].
 */
package unnamed;

/** The ChaCha20 block function. */
public final class ChaChaCore {

    /**
     * Holds no instances; permute is static.
     */
    private ChaChaCore() {
    }

    /** Runs the 20 ChaCha rounds over input and writes each result word plus its input word to out. */
    public static void permute(int[] input, int[] out) {
        int x00 = input[0], x01 = input[1], x02 = input[2], x03 = input[3];
        int x04 = input[4], x05 = input[5], x06 = input[6], x07 = input[7];
        int x08 = input[8], x09 = input[9], x10 = input[10], x11 = input[11];
        int x12 = input[12], x13 = input[13], x14 = input[14], x15 = input[15];
        // Ten passes of a column round plus a diagonal round make the 20 rounds; each group of
        // four lines is one quarter-round with rotations of 16, 12, 8 and 7 bits.
        for (int i = 0; i < 10; i++) {
            // Column round
            x00 += x04; x12 = Integer.rotateLeft(x12 ^ x00, 16);
            x08 += x12; x04 = Integer.rotateLeft(x04 ^ x08, 12);
            x00 += x04; x12 = Integer.rotateLeft(x12 ^ x00, 8);
            x08 += x12; x04 = Integer.rotateLeft(x04 ^ x08, 7);
            x01 += x05; x13 = Integer.rotateLeft(x13 ^ x01, 16);
            x09 += x13; x05 = Integer.rotateLeft(x05 ^ x09, 12);
            x01 += x05; x13 = Integer.rotateLeft(x13 ^ x01, 8);
            x09 += x13; x05 = Integer.rotateLeft(x05 ^ x09, 7);
            x02 += x06; x14 = Integer.rotateLeft(x14 ^ x02, 16);
            x10 += x14; x06 = Integer.rotateLeft(x06 ^ x10, 12);
            x02 += x06; x14 = Integer.rotateLeft(x14 ^ x02, 8);
            x10 += x14; x06 = Integer.rotateLeft(x06 ^ x10, 7);
            x03 += x07; x15 = Integer.rotateLeft(x15 ^ x03, 16);
            x11 += x15; x07 = Integer.rotateLeft(x07 ^ x11, 12);
            x03 += x07; x15 = Integer.rotateLeft(x15 ^ x03, 8);
            x11 += x15; x07 = Integer.rotateLeft(x07 ^ x11, 7);
            // Diagonal round
            x00 += x05; x15 = Integer.rotateLeft(x15 ^ x00, 16);
            x10 += x15; x05 = Integer.rotateLeft(x05 ^ x10, 12);
            x00 += x05; x15 = Integer.rotateLeft(x15 ^ x00, 8);
            x10 += x15; x05 = Integer.rotateLeft(x05 ^ x10, 7);
            x01 += x06; x12 = Integer.rotateLeft(x12 ^ x01, 16);
            x11 += x12; x06 = Integer.rotateLeft(x06 ^ x11, 12);
            x01 += x06; x12 = Integer.rotateLeft(x12 ^ x01, 8);
            x11 += x12; x06 = Integer.rotateLeft(x06 ^ x11, 7);
            x02 += x07; x13 = Integer.rotateLeft(x13 ^ x02, 16);
            x08 += x13; x07 = Integer.rotateLeft(x07 ^ x08, 12);
            x02 += x07; x13 = Integer.rotateLeft(x13 ^ x02, 8);
            x08 += x13; x07 = Integer.rotateLeft(x07 ^ x08, 7);
            x03 += x04; x14 = Integer.rotateLeft(x14 ^ x03, 16);
            x09 += x14; x04 = Integer.rotateLeft(x04 ^ x09, 12);
            x03 += x04; x14 = Integer.rotateLeft(x14 ^ x03, 8);
            x09 += x14; x04 = Integer.rotateLeft(x04 ^ x09, 7);
        }
        // The feed-forward addition; Java int overflow wraps modulo 2^32, which is exactly the
        // addition ChaCha uses.
        out[0] = x00 + input[0];
        out[1] = x01 + input[1];
        out[2] = x02 + input[2];
        out[3] = x03 + input[3];
        out[4] = x04 + input[4];
        out[5] = x05 + input[5];
        out[6] = x06 + input[6];
        out[7] = x07 + input[7];
        out[8] = x08 + input[8];
        out[9] = x09 + input[9];
        out[10] = x10 + input[10];
        out[11] = x11 + input[11];
        out[12] = x12 + input[12];
        out[13] = x13 + input[13];
        out[14] = x14 + input[14];
        out[15] = x15 + input[15];
    }
}
