package unnamed;

import java.math.BigInteger;

/** Diffie-Hellman group: prime modulus, generator and the order of the generator's subgroup. */
public final class DhParams {
    public final BigInteger modulus;
    public final BigInteger generator;
    public final BigInteger order;

    public DhParams(BigInteger modulus, BigInteger generator, BigInteger order) {
        this.modulus = modulus;
        this.generator = generator;
        this.order = order;
    }
}
