package unnamed;

import java.math.BigInteger;

/** Checks a Diffie-Hellman modulus before keys are made in its group. */
public final class ModulusValidator {

    private ModulusValidator() {
    }

    /** A DH modulus is an odd prime, so it must be positive and odd. */
    public static void validate(BigInteger modulus) {
        if (modulus.signum() <= 0 || !modulus.testBit(0)) {
            throw new IllegalArgumentException("DH modulus must be a positive odd number");
        }
    }
}
