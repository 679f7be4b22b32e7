package unnamed;

import java.math.BigInteger;

/** An SM9 encryption master private key: the scalar ke (1 to N - 1) and its public point. */
public final class PrivateKeyParams extends KeyParameters {
    public final BigInteger scalar;
    public final PublicKeyParams publicParams;

    public PrivateKeyParams(BigInteger scalar) {
        super(true);
        this.scalar = scalar;
        this.publicParams = new PublicKeyParams(CurveParams.generator.multiply(scalar).normalize());
    }
}
