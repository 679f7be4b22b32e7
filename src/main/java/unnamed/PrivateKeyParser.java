package unnamed;

/** Kyber's Montgomery reduction mod q = 3329. */
public final class PrivateKeyParser {

    private PrivateKeyParser() {
    }

    /** a * 2^-16 mod q for |a| < q * 2^15, in -q+1..q-1. */
    public static short montgomeryReduce(int a) {
        short t = (short) (a * -3327);
        return (short) ((a - t * 3329) >> 16);
    }
}
