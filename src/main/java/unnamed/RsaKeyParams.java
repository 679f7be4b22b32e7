package unnamed;

import java.math.BigInteger;

/** An RSA key: modulus and exponent (the private exponent for a private key). */
public class RsaKeyParams extends KeyParameters {
    public final BigInteger modulus;
    public BigInteger exponent;

    /** isInternal says the key was made inside the engine, not handed in from outside. */
    public RsaKeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent, boolean isInternal) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }

    /** Wipes the exponent. */
    public synchronized void destroy() {
        this.exponent = null;
    }

    /** A part of the key read after destroy is gone: IllegalStateException. */
    public void checkValue(BigInteger value) {
        if (value == null) {
            throw new IllegalStateException("RSA key has been destroyed");
        }
    }
}
