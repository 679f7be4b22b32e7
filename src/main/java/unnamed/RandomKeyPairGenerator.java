/*
 * Generates a key pair by drawing a random private value and wrapping it with its public
 * parameters. init stores the random source. generateKeyPair falls back to RandomSource.current()
 * when no source was stored or the stored one is null.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RandomKeyPairGenerator implements KeyExchange {

    public SecureRandom random;

    @Override
    public final void init(InitParams initParam) {
        SecureRandom secureRandom = (SecureRandom) initParam.random;
        this.random = secureRandom;
    }

    @Override
    public final KeyPairHolder generateKeyPair() {
        SecureRandom secureRandom = this.random;
        if (secureRandom == null) {
            secureRandom = RandomSource.current();
        } else {
            ThreadLocal threadLocal = RandomSource.threadLocal;
        }

        BigInteger lowerBound = CurveParams2.minValue;
        // The private value is drawn from the range bounded by CurveParams2.minValue and by
        // CurveParams.modulus minus that same bound.
        BigInteger privateValue = BigIntegerRanges.randomInRange(lowerBound, CurveParams.modulus.subtract(lowerBound), secureRandom);

        PrivateKeyParams privateKeyParams = new PrivateKeyParams(privateValue);

        return new KeyPairHolder(privateKeyParams.publicParams, 3, privateKeyParams);
    }
}
