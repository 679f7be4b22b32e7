package unnamed;

import java.math.BigInteger;

/** An SM9 encryption master private key: the scalar ke (1 to N - 1) and its public point. */
public final class PrivateKeyParams extends KeyParameters {
    public final BigInteger scalar;
    public final PublicKeyParams publicParams;

    public PrivateKeyParams(BigInteger scalar) {
        super(true);
        if (scalar.signum() < 1 || scalar.compareTo(CurveParams.modulus) >= 0) {
            throw new IllegalArgumentException("private scalar out of range");
        }
        this.scalar = scalar;
        this.publicParams = new PublicKeyParams(CurveParams.generator.multiply(scalar).normalize());
    }
}
