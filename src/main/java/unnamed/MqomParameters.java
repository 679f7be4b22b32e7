/*
 * Defines the fixed parameter sets as shared constants, each pairing a security level, a field
 * element bit width, a party count, equal equation and variable counts and a name.
 * getSignatureSize derives a byte size from these numbers alone. In every set shown the r3 and r5
 * entries carry identical numbers and differ only in name, and the fast and short entries differ
 * only in party count, 8 against 16.
 */
package unnamed;

/**
 * Parameter sets for MQOM v2.
 */
public final class MqomParameters {
    /**
     * @param securityBits security level in bits (128, 192 or 256)
     * @param bitsPerElement bit-width of the field element (1, 4 or 8)
     * @param numParties number of parties (8 or 16)
     * @param numEquations number of equations
     * @param numVariables number of variables
     * @param name parameter set name
     */
    public MqomParameters(int securityBits, int bitsPerElement, int numParties, int numEquations, int numVariables, String name) {
        this.name = name;
        this.securityBits = securityBits;
        this.bitsPerElement = bitsPerElement;
        this.numParties = numParties;
        this.numEquations = numEquations;
        this.numVariables = numVariables;
    }

    public final int getSignatureSize() {
        // The first term is twice the security level in bytes, 32 for 128 bits. The second works
        // out to numVariables times bitsPerElement over 8 when the divisions are exact: gf2 fast
        // gives 160 / (8 / 1) * 8 / 8 = 20, gf16 short gives 56 / (16 / 4) * 16 / 8 = 28, gf256
        // fast gives 48 / 1 * 8 / 8 = 48. numParties must be at least bitsPerElement, or
        // numParties / bitsPerElement is 0 and the division throws ArithmeticException; inexact
        // divisions truncate.
        int alphaSize = (securityBits / 8) * 2;
        int y_iSize = ((numVariables / (numParties / bitsPerElement)) * numParties) / 8;
        return alphaSize + y_iSize;
    }

    public final int securityBits;
    public final int bitsPerElement;
    public final int numParties;
    public final int numEquations;
    public final int numVariables;
    public final String name;

    /**
     * 128-bit sets; getSignatureSize yields 52 for gf2, 60 for gf16 and 80 for gf256, the same for
     * fast and short.
     */
    public static final MqomParameters CAT1_GF2_FAST_R3 = new MqomParameters(128, 1, 8, 160, 160, "mqom2-cat1-gf2-fast-r3");
    public static final MqomParameters CAT1_GF2_FAST_R5 = new MqomParameters(128, 1, 8, 160, 160, "mqom2-cat1-gf2-fast-r5");
    public static final MqomParameters CAT1_GF2_SHORT_R3 = new MqomParameters(128, 1, 16, 160, 160, "mqom2-cat1-gf2-short-r3");
    public static final MqomParameters CAT1_GF2_SHORT_R5 = new MqomParameters(128, 1, 16, 160, 160, "mqom2-cat1-gf2-short-r5");
    public static final MqomParameters CAT1_GF16_FAST_R3 = new MqomParameters(128, 4, 8, 56, 56, "mqom2-cat1-gf16-fast-r3");
    public static final MqomParameters CAT1_GF16_FAST_R5 = new MqomParameters(128, 4, 8, 56, 56, "mqom2-cat1-gf16-fast-r5");
    public static final MqomParameters CAT1_GF16_SHORT_R3 = new MqomParameters(128, 4, 16, 56, 56, "mqom2-cat1-gf16-short-r3");
    public static final MqomParameters CAT1_GF16_SHORT_R5 = new MqomParameters(128, 4, 16, 56, 56, "mqom2-cat1-gf16-short-r5");
    public static final MqomParameters CAT1_GF256_FAST_R3 = new MqomParameters(128, 8, 8, 48, 48, "mqom2-cat1-gf256-fast-r3");
    public static final MqomParameters CAT1_GF256_FAST_R5 = new MqomParameters(128, 8, 8, 48, 48, "mqom2-cat1-gf256-fast-r5");
    public static final MqomParameters CAT1_GF256_SHORT_R3 = new MqomParameters(128, 8, 16, 48, 48, "mqom2-cat1-gf256-short-r3");
    public static final MqomParameters CAT1_GF256_SHORT_R5 = new MqomParameters(128, 8, 16, 48, 48, "mqom2-cat1-gf256-short-r5");

    /**
     * 0xC0 is 192 bits, a 48-byte first term; sizes come to 78 for gf2, 90 for gf16 and 120 for
     * gf256.
     */
    public static final MqomParameters CAT3_GF2_FAST_R3 = new MqomParameters(0xC0, 1, 8, 240, 240, "mqom2-cat3-gf2-fast-r3");
    public static final MqomParameters CAT3_GF2_FAST_R5 = new MqomParameters(0xC0, 1, 8, 240, 240, "mqom2-cat3-gf2-fast-r5");
    public static final MqomParameters CAT3_GF2_SHORT_R3 = new MqomParameters(0xC0, 1, 16, 240, 240, "mqom2-cat3-gf2-short-r3");
    public static final MqomParameters CAT3_GF2_SHORT_R5 = new MqomParameters(0xC0, 1, 16, 240, 240, "mqom2-cat3-gf2-short-r5");
    public static final MqomParameters CAT3_GF16_FAST_R3 = new MqomParameters(0xC0, 4, 8, 84, 84, "mqom2-cat3-gf16-fast-r3");
    public static final MqomParameters CAT3_GF16_FAST_R5 = new MqomParameters(0xC0, 4, 8, 84, 84, "mqom2-cat3-gf16-fast-r5");
    public static final MqomParameters CAT3_GF16_SHORT_R3 = new MqomParameters(0xC0, 4, 16, 84, 84, "mqom2-cat3-gf16-short-r3");
    public static final MqomParameters CAT3_GF16_SHORT_R5 = new MqomParameters(0xC0, 4, 16, 84, 84, "mqom2-cat3-gf16-short-r5");
    public static final MqomParameters CAT3_GF256_FAST_R3 = new MqomParameters(0xC0, 8, 8, 72, 72, "mqom2-cat3-gf256-fast-r3");
    public static final MqomParameters CAT3_GF256_FAST_R5 = new MqomParameters(0xC0, 8, 8, 72, 72, "mqom2-cat3-gf256-fast-r5");
    public static final MqomParameters CAT3_GF256_SHORT_R3 = new MqomParameters(0xC0, 8, 16, 72, 72, "mqom2-cat3-gf256-short-r3");
    public static final MqomParameters CAT3_GF256_SHORT_R5 = new MqomParameters(0xC0, 8, 16, 72, 72, "mqom2-cat3-gf256-short-r5");

    /**
     * 0x100 is 256 bits, a 64-byte first term; sizes come to 104 for gf2, 122 for gf16 and 160 for
     * gf256.
     */
    public static final MqomParameters CAT5_GF2_FAST_R3 = new MqomParameters(0x100, 1, 8, 320, 320, "mqom2-cat5-gf2-fast-r3");
    public static final MqomParameters CAT5_GF2_FAST_R5 = new MqomParameters(0x100, 1, 8, 320, 320, "mqom2-cat5-gf2-fast-r5");
    public static final MqomParameters CAT5_GF2_SHORT_R3 = new MqomParameters(0x100, 1, 16, 320, 320, "mqom2-cat5-gf2-short-r3");
    public static final MqomParameters CAT5_GF2_SHORT_R5 = new MqomParameters(0x100, 1, 16, 320, 320, "mqom2-cat5-gf2-short-r5");
    public static final MqomParameters CAT5_GF16_FAST_R3 = new MqomParameters(0x100, 4, 8, 116, 116, "mqom2-cat5-gf16-fast-r3");
    public static final MqomParameters CAT5_GF16_FAST_R5 = new MqomParameters(0x100, 4, 8, 116, 116, "mqom2-cat5-gf16-fast-r5");
    public static final MqomParameters CAT5_GF16_SHORT_R3 = new MqomParameters(0x100, 4, 16, 116, 116, "mqom2-cat5-gf16-short-r3");
    public static final MqomParameters CAT5_GF16_SHORT_R5 = new MqomParameters(0x100, 4, 16, 116, 116, "mqom2-cat5-gf16-short-r5");
    public static final MqomParameters CAT5_GF256_FAST_R3 = new MqomParameters(0x100, 8, 8, 96, 96, "mqom2-cat5-gf256-fast-r3");
    public static final MqomParameters CAT5_GF256_FAST_R5 = new MqomParameters(0x100, 8, 8, 96, 96, "mqom2-cat5-gf256-fast-r5");
    public static final MqomParameters CAT5_GF256_SHORT_R3 = new MqomParameters(0x100, 8, 16, 96, 96, "mqom2-cat5-gf256-short-r3");
    public static final MqomParameters CAT5_GF256_SHORT_R5 = new MqomParameters(0x100, 8, 16, 96, 96, "mqom2-cat5-gf256-short-r5");
}
