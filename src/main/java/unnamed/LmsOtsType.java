package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An LM-OTS parameter set (RFC 8554, NIST SP 800-208): its type code, the hash length n in bytes
 * and the number p of hash chains in a signature.
 */
public final class LmsOtsType {
    public final int typeCode;
    public final int length;
    public final int chainCount;

    /** The parameter sets by type code. */
    public static final Map<Integer, LmsOtsType> types = new HashMap<>();

    public LmsOtsType(int typeCode, int length, int chainCount) {
        this.typeCode = typeCode;
        this.length = length;
        this.chainCount = chainCount;
    }

    private static void define(int typeCode, int length, int chainCount) {
        types.put(typeCode, new LmsOtsType(typeCode, length, chainCount));
    }

    static {
        // SHA-256 with n = 32, for w = 1, 2, 4 and 8.
        define(1, 32, 265);
        define(2, 32, 133);
        define(3, 32, 67);
        define(4, 32, 34);
        // SHA-256/192 with n = 24.
        define(5, 24, 200);
        define(6, 24, 101);
        define(7, 24, 51);
        define(8, 24, 26);
        // SHAKE256 with n = 32, then n = 24.
        define(9, 32, 265);
        define(10, 32, 133);
        define(11, 32, 67);
        define(12, 32, 34);
        define(13, 24, 200);
        define(14, 24, 101);
        define(15, 24, 51);
        define(16, 24, 26);
    }
}
