package unnamed;

import java.math.BigInteger;

/** An element of the quadratic extension field Fp2: its two coefficients, in the order given. */
public final class Fp2Point {
    public final BigInteger first;
    public final BigInteger second;

    public Fp2Point(BigInteger first, BigInteger second) {
        this.first = first;
        this.second = second;
    }
}
