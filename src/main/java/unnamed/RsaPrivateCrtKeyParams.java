/*
 * An RSA private key that adds the public exponent and the CRT values p, q, dP, dQ and qInv to
 * RsaKeyParams, passing true, the modulus and the private exponent to the superclass. destroy runs
 * under the instance lock, calls the superclass destroy, then nulls the CRT fields.
 */
package unnamed;

import java.math.BigInteger;

public final class RsaPrivateCrtKeyParams extends RsaKeyParams {
    /**
     * MultiTypeHolder2.rsaDecryptWithCrt uses this value to re-encrypt a CRT result and check it
     * against the input.
     */
    public final BigInteger publicExponent;
    public BigInteger primeP;
    public BigInteger primeQ;
    public BigInteger primeExponentP;
    public BigInteger primeExponentQ;
    public BigInteger crtCoefficient;

    public RsaPrivateCrtKeyParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient, boolean z) {
        super(true, modulus, privateExponent, z);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }

    @Override
    public final synchronized void destroy() {
        super.destroy();
        this.primeP = null;
        this.primeQ = null;
        this.primeExponentP = null;
        this.primeExponentQ = null;
        this.crtCoefficient = null;
    }
}
