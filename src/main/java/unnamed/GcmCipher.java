package unnamed;

/**
 * Galois/Counter Mode (NIST SP 800-38D) over a 128-bit block cipher, for the associated data and
 * the tag: associated data is hashed a block at a time (buffer, bufferPos) into hashBlock, and
 * doFinal writes E(K, J0) xor GHASH as the tag. A nonce serves one tag: after doFinal or reset the
 * cipher must be initialised again.
 */
public final class GcmCipher implements AuthenticatedCipher {
    private static final int BLOCK_SIZE = 16;

    public final BlockEngine cipher;
    /** The associated-data block being filled. */
    public final byte[] buffer = new byte[BLOCK_SIZE];
    public int bufferPos;
    /** The GHASH of the associated data so far. */
    public final byte[] hashBlock = new byte[BLOCK_SIZE];
    /** Associated-data bytes hashed so far, in whole blocks. */
    public long totalLength;
    public GcmMultiplier multiplier;

    private boolean initialised;
    private int macSize;
    private byte[] j0;
    private byte[] associatedText;

    public GcmCipher(BlockEngine cipher) {
        if (cipher.getBlockSize() != BLOCK_SIZE) {
            throw new IllegalArgumentException("cipher required with a block size of 16.");
        }
        this.cipher = cipher;
    }

    /** Sets key, MAC size (32 to 128 bits, whole bytes) and nonce; forEncryption makes tags. */
    public void init(boolean forEncryption, AeadParams params) {
        int macBits = params.macSize;
        if (macBits < 32 || macBits > 128 || macBits % 8 != 0) {
            throw new IllegalArgumentException("Invalid value for MAC size: " + macBits);
        }
        byte[] nonce = params.nonce;
        if (nonce.length < 1) {
            throw new IllegalArgumentException("IV must be at least 1 byte");
        }
        macSize = macBits / 8;
        associatedText = params.associatedText;
        cipher.init(true, params.key);
        byte[] h = new byte[BLOCK_SIZE];
        cipher.processBlock(h, 0, h, 0);
        multiplier = new GcmMultiplier(h);
        if (nonce.length == 12) {
            j0 = new byte[BLOCK_SIZE];
            System.arraycopy(nonce, 0, j0, 0, 12);
            j0[15] = 1;
        } else {
            // J0 = GHASH(nonce, zero-padded to whole blocks, then a block holding its bit length).
            j0 = new byte[BLOCK_SIZE];
            for (int off = 0; off < nonce.length; off += BLOCK_SIZE) {
                hashBlock(j0, nonce, off, Math.min(BLOCK_SIZE, nonce.length - off));
            }
            byte[] lengths = new byte[BLOCK_SIZE];
            writeLong((long) nonce.length * 8, lengths, 8);
            hashBlock(j0, lengths, 0, BLOCK_SIZE);
        }
        initialised = true;
        resetHash();
    }

    /** Fails unless init set a key and nonce that no doFinal has used yet. */
    public void checkInitialized() {
        if (!initialised) {
            throw new IllegalStateException("GCM cipher needs to be initialised with a fresh nonce");
        }
    }

    @Override
    public void processAadBytes(byte[] in, int inOff, int len) {
        checkInitialized();
        for (int i = 0; i < len; i++) {
            buffer[bufferPos] = in[inOff + i];
            if (++bufferPos == BLOCK_SIZE) {
                Platform.xorBlock(hashBlock, buffer);
                multiplier.multiply(hashBlock);
                bufferPos = 0;
                totalLength += BLOCK_SIZE;
            }
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws CipherTextError {
        checkInitialized();
        if (out.length - outOff < macSize) {
            throw new IllegalArgumentException("Output buffer too short");
        }
        long aadBits = (totalLength + bufferPos) * 8;
        if (bufferPos > 0) {
            hashBlock(hashBlock, buffer, 0, bufferPos);
        }
        // Lengths block: associated data bits, then ciphertext bits (none).
        byte[] lengths = new byte[BLOCK_SIZE];
        writeLong(aadBits, lengths, 0);
        hashBlock(hashBlock, lengths, 0, BLOCK_SIZE);
        byte[] tag = new byte[BLOCK_SIZE];
        cipher.processBlock(j0, 0, tag, 0);
        Platform.xorBlock(tag, hashBlock);
        System.arraycopy(tag, 0, out, outOff, macSize);
        reset(false);
        return macSize;
    }

    /** Drops the data hashed so far; the nonce is spent, so init must come again. */
    public void reset(boolean clearMac) {
        initialised = false;
        resetHash();
    }

    private void resetHash() {
        java.util.Arrays.fill(buffer, (byte) 0);
        java.util.Arrays.fill(hashBlock, (byte) 0);
        bufferPos = 0;
        totalLength = 0;
        if (initialised && associatedText != null) {
            processAadBytes(associatedText, 0, associatedText.length);
        }
    }

    /** acc = (acc xor the len bytes of data at off, zero-padded) * H. */
    private void hashBlock(byte[] acc, byte[] data, int off, int len) {
        for (int i = 0; i < len; i++) {
            acc[i] ^= data[off + i];
        }
        multiplier.multiply(acc);
    }

    private static void writeLong(long value, byte[] bytes, int offset) {
        for (int i = 7; i >= 0; i--) {
            bytes[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
