package unnamed;

/**
 * A Kyber (ML-KEM) polynomial: 256 coefficients mod q = 3329, in Montgomery form where the NTT
 * leaves them.
 */
public final class Polynomial {
    public static final int Q = 3329;
    public final short[] coeffs = new short[256];
    /** The parameter set's code that the polynomial was made for. */
    public final int kind;

    public Polynomial(int kind) {
        this.kind = kind;
    }

    /** result = a * b in the NTT domain: pairs of coefficients multiply mod (X^2 - zeta). */
    public static void multiplyNtt(Polynomial result, Polynomial a, Polynomial b) {
        for (int i = 0; i < 64; i++) {
            short zeta = BedtimeParser.zetas[64 + i];
            baseMultiply(result.coeffs, a.coeffs, b.coeffs, 4 * i, zeta);
            baseMultiply(result.coeffs, a.coeffs, b.coeffs, 4 * i + 2, (short) -zeta);
        }
    }

    private static void baseMultiply(short[] r, short[] a, short[] b, int at, short zeta) {
        short r0 = PrivateKeyParser.montgomeryReduce(a[at + 1] * b[at + 1]);
        r0 = PrivateKeyParser.montgomeryReduce(r0 * zeta);
        r[at] = (short) (r0 + PrivateKeyParser.montgomeryReduce(a[at] * b[at]));
        r[at + 1] = (short) (PrivateKeyParser.montgomeryReduce(a[at] * b[at + 1]) + PrivateKeyParser.montgomeryReduce(a[at + 1] * b[at]));
    }

    /** Adds the other polynomial coefficient by coefficient, without reduction. */
    public void add(Polynomial other) {
        for (int i = 0; i < 256; i++) {
            coeffs[i] = (short) (coeffs[i] + other.coeffs[i]);
        }
    }

    /** Barrett reduction of every coefficient to the centred range -(q-1)/2..(q-1)/2. */
    public void reduce() {
        for (int i = 0; i < 256; i++) {
            short a = coeffs[i];
            int t = (20159 * a + (1 << 25)) >> 26;
            coeffs[i] = (short) (a - t * Q);
        }
    }

    /** Reduces every coefficient to 0..q-1. */
    public void normalize() {
        reduce();
        for (int i = 0; i < 256; i++) {
            coeffs[i] += (short) ((coeffs[i] >> 15) & Q);
        }
    }
}
