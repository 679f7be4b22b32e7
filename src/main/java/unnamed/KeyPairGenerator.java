/*
 * Creates key pairs from the parameters given to init, which must run first. init stores the
 * parameter context and checks its modulus; generateKeyPair then picks a random private exponent
 * and publishes the generator raised to that exponent modulo the modulus.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class KeyPairGenerator implements KeyExchange {
    public SeededSecureRandom keyContext;

    @Override
    public final KeyPairHolder generateKeyPair() {
        SeededSecureRandom context = this.keyContext;
        DhParams params = context.state;
        SecureRandom random = (SecureRandom) context.random;
        BigInteger order = params.order;
        BigInteger modulus = params.modulus;
        BigInteger generator = params.generator;
        BigInteger bigRandom;
        // Redraws 256-bit candidates until one lies between 1 and order minus 1 and
        // ByteUtils.bitLength gives it at least 64.
        do {
            bigRandom = BigIntegers.random(256, random);
        } while (bigRandom.signum() < 1 || bigRandom.compareTo(order) >= 0 || ByteUtils.bitLength(bigRandom) < 64);
        BigInteger modPow = generator.modPow(bigRandom, modulus);
        return new KeyPairHolder(new PublicKeySpec(modPow, params), 3, new PrivateKeySpec(bigRandom, params));
    }

    @Override
    public final void init(InitParams initParams) {
        this.keyContext = (SeededSecureRandom) initParams;
        ModulusValidator.validate(this.keyContext.state.modulus);
        DhParams params = this.keyContext.state;
        if (((RandomSourceConfig) RandomSource.current.get()) == null) {
            throw null;
        }
    }
}
