package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * KGCM (DSTU 7624:2014), the Galois mode of Kalyna for 128, 256 and 512-bit blocks, for the
 * associated data and the tag: associated data collects in aadStream; doFinal hashes it with
 * H = E(K, 0) in GF(2^n), adds its bit length and writes E(K, hash) as the tag. Blocks are read
 * as little-endian 64-bit words.
 */
public final class KgcmCipher implements AuthenticatedCipher {
    public final BlockEngine cipher;
    public final ByteArrayOutputStream aadStream = new ByteArrayOutputStream();

    private final int blockSize;
    /** The low word of the reduction polynomial x^n + ... of GF(2^n). */
    private final long reduction;
    private int macSize;
    private byte[] associatedText;

    public KgcmCipher(BlockEngine cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        switch (blockSize) {
            case 16:
                reduction = 0x87L; // x^128 + x^7 + x^2 + x + 1
                break;
            case 32:
                reduction = 0x425L; // x^256 + x^10 + x^5 + x^2 + 1
                break;
            case 64:
                reduction = 0x125L; // x^512 + x^8 + x^5 + x^2 + 1
                break;
            default:
                throw new IllegalArgumentException("Only 128, 256, and 512 -bit block sizes supported");
        }
    }

    /** Sets key and MAC size (64 bits up to the block size, whole bytes). */
    public void init(boolean forEncryption, AeadParams params) {
        int macBits = params.macSize;
        if (macBits < 64 || macBits > blockSize * 8 || macBits % 8 != 0) {
            throw new IllegalArgumentException("Invalid value for MAC size: " + macBits);
        }
        macSize = macBits / 8;
        associatedText = params.associatedText;
        cipher.init(true, params.key);
        reset();
    }

    @Override
    public void processAadBytes(byte[] in, int inOff, int len) {
        aadStream.write(in, inOff, len);
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws CipherTextError {
        if (out.length - outOff < macSize) {
            throw new IllegalArgumentException("Output buffer too short");
        }
        int words = blockSize / 8;
        byte[] block = new byte[blockSize];
        cipher.processBlock(block, 0, block, 0);
        long[] h = toWords(block, 0, blockSize);
        long[] b = new long[words];
        byte[] aad = aadStream.toByteArray();
        for (int off = 0; off < aad.length; off += blockSize) {
            long[] chunk = toWords(aad, off, Math.min(blockSize, aad.length - off));
            for (int i = 0; i < words; i++) {
                b[i] ^= chunk[i];
            }
            b = multiply(b, h);
        }
        // Bit lengths of the associated data (word 0) and of the data (none) in the middle word.
        b[0] ^= (aad.length & 0xffffffffL) << 3;
        for (int i = 0; i < words; i++) {
            for (int j = 0; j < 8; j++) {
                block[8 * i + j] = (byte) (b[i] >>> (8 * j));
            }
        }
        cipher.processBlock(block, 0, block, 0);
        System.arraycopy(block, 0, out, outOff, macSize);
        reset();
        return macSize;
    }

    /** Drops the associated data collected so far, keeping the initial associated text. */
    public void reset() {
        aadStream.reset();
        if (associatedText != null) {
            aadStream.write(associatedText, 0, associatedText.length);
        }
    }

    /** len bytes at off, zero-padded to a block, as little-endian words. */
    private long[] toWords(byte[] bytes, int off, int len) {
        byte[] padded = Arrays.copyOf(Arrays.copyOfRange(bytes, off, off + len), blockSize);
        long[] words = new long[blockSize / 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 7; j >= 0; j--) {
                words[i] = words[i] << 8 | (padded[8 * i + j] & 0xff);
            }
        }
        return words;
    }

    /** x * y in GF(2^n), bit i of word w standing for x^(64w + i). */
    private long[] multiply(long[] x, long[] y) {
        int words = x.length;
        long[] z = new long[words];
        long[] v = x.clone();
        for (int bit = 0; bit < words * 64; bit++) {
            if ((y[bit >>> 6] >>> (bit & 63) & 1) != 0) {
                for (int i = 0; i < words; i++) {
                    z[i] ^= v[i];
                }
            }
            // v = v * x, reduced.
            long carry = v[words - 1] >>> 63;
            for (int i = words - 1; i > 0; i--) {
                v[i] = v[i] << 1 | v[i - 1] >>> 63;
            }
            v[0] = v[0] << 1 ^ (carry != 0 ? reduction : 0);
        }
        return z;
    }
}
