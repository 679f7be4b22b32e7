// The GOST 28147-89 block cipher (64-bit blocks, 256-bit key, the default S-box of the GOST R 34.11-94 test parameters).
package unnamed;

public class GostBlockCipher {
    static final byte[] SBOX = {
        0x4, 0xA, 0x9, 0x2, 0xD, 0x8, 0x0, 0xE, 0x6, 0xB, 0x1, 0xC, 0x7, 0xF, 0x5, 0x3,
        0xE, 0xB, 0x4, 0xC, 0x6, 0xD, 0xF, 0xA, 0x2, 0x3, 0x8, 0x1, 0x0, 0x7, 0x5, 0x9,
        0x5, 0x8, 0x1, 0xD, 0xA, 0x3, 0x4, 0x2, 0xE, 0xF, 0xC, 0x7, 0x6, 0x0, 0x9, 0xB,
        0x7, 0xD, 0xA, 0x1, 0x0, 0x8, 0x9, 0xF, 0xE, 0x4, 0x6, 0xC, 0xB, 0x2, 0x5, 0x3,
        0x6, 0xC, 0x7, 0x1, 0x5, 0xF, 0xD, 0x8, 0x4, 0xA, 0x9, 0xE, 0x0, 0x3, 0xB, 0x2,
        0x4, 0xB, 0xA, 0x0, 0x7, 0x2, 0x1, 0xD, 0x3, 0x6, 0x8, 0x5, 0x9, 0xC, 0xF, 0xE,
        0xD, 0xB, 0x4, 0x1, 0x3, 0xF, 0x5, 0x9, 0x0, 0xA, 0xE, 0x7, 0x6, 0x8, 0x2, 0xC,
        0x1, 0xF, 0xD, 0x0, 0x5, 0x7, 0xA, 0x4, 0x9, 0x2, 0x3, 0xE, 0x6, 0xB, 0x8, 0xC
    };

    /**
     * Eight 32-bit key words from init; null until then, which processBlock rejects.
     */
    private int[] workingKey;
    private boolean forEncryption;

    /**
     * params must be a KeyParams or the cast throws; the key is checked and split before any block
     * is processed.
     */
    public void init(boolean forEncryption, CipherParams params) {
        this.forEncryption = forEncryption;
        workingKey = workingKey(((KeyParams) params).key);
    }

    /** En- or deciphers the 8 bytes of in at inOff into out at outOff. */
    public void processBlock(int inOff, int outOff, byte[] in, byte[] out) {
        if (workingKey == null) {
            throw new IllegalStateException("GOST28147 engine not initialised");
        }
        // The block is two little-endian words: n1 from bytes 0 to 3, n2 from bytes 4 to 7.
        int n1 = readWord(in, inOff);
        int n2 = readWord(in, inOff + 4);
        // Encryption uses key words 0 to 7 three times, then 7 down to 1; decryption uses 0 to 7
        // once, then 7 down to 0 three times minus the last word 0. Both give 31 swapping rounds.
        if (forEncryption) {
            for (int k = 0; k < 3; k++) {
                for (int j = 0; j < 8; j++) {
                    int tmp = n1;
                    n1 = n2 ^ step(n1, workingKey[j]);
                    n2 = tmp;
                }
            }
            for (int j = 7; j > 0; j--) {
                int tmp = n1;
                n1 = n2 ^ step(n1, workingKey[j]);
                n2 = tmp;
            }
        } else {
            for (int j = 0; j < 8; j++) {
                int tmp = n1;
                n1 = n2 ^ step(n1, workingKey[j]);
                n2 = tmp;
            }
            for (int k = 0; k < 3; k++) {
                for (int j = 7; j >= 0 && !(k == 2 && j == 0); j--) {
                    int tmp = n1;
                    n1 = n2 ^ step(n1, workingKey[j]);
                    n2 = tmp;
                }
            }
        }
        // The 32nd round, with key word 0 in both directions, updates n2 without swapping the
        // halves, so the block is written n1 then n2.
        n2 = n2 ^ step(n1, workingKey[0]);
        writeWord(n1, out, outOff);
        writeWord(n2, out, outOff + 4);
    }

    /**
     * Rejects any key but 32 bytes and reads it as eight little-endian words.
     */
    static int[] workingKey(byte[] key) {
        if (key.length != 32) {
            throw new IllegalArgumentException("Key length invalid. Key needs to be 32 byte - 256 bit!!!");
        }
        int[] words = new int[8];
        for (int i = 0; i < 8; i++) {
            words[i] = readWord(key, i * 4);
        }
        return words;
    }

    /**
     * Round function: key plus n1 mod 2^32, nibble i replaced through row i of SBOX, then the 32
     * bits rotated left by 11. Each substituted nibble lands in its own 4 bits, so += acts as OR.
     */
    static int step(int n1, int key) {
        int cm = key + n1;
        int om = 0;
        for (int i = 0; i < 8; i++) {
            om += SBOX[i * 16 + ((cm >>> (4 * i)) & 0xF)] << (4 * i);
        }
        return om << 11 | om >>> 21;
    }

    /**
     * Little-endian: bytes 01 02 03 04 give 0x04030201; the masks drop each byte's sign extension.
     */
    static int readWord(byte[] in, int off) {
        return (in[off + 3] << 24) & 0xff000000 | (in[off + 2] << 16) & 0xff0000 | (in[off + 1] << 8) & 0xff00 | in[off] & 0xff;
    }

    static void writeWord(int word, byte[] out, int off) {
        out[off + 3] = (byte) (word >>> 24);
        out[off + 2] = (byte) (word >>> 16);
        out[off + 1] = (byte) (word >>> 8);
        out[off] = (byte) word;
    }
}
