package unnamed;

/** The Salsa20/ChaCha constants "expand 32-byte k" and "expand 16-byte k". */
public final class KeyConstants {
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};
    private static final int[] TAU = {0x61707865, 0x3120646e, 0x79622d36, 0x6b206574};

    private KeyConstants() {
    }

    /** Writes the constant for a key of keyLength bytes (16 or 32) into state words 0 to 3. */
    public static void fill(int keyLength, int[] state) {
        System.arraycopy(keyLength == 32 ? SIGMA : TAU, 0, state, 0, 4);
    }
}
