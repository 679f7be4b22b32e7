/*
 * Generates key pairs for the configured scheme. init stores the parameters and a SecureRandom.
 * generateKeyPair draws two fresh 32-byte random seeds and derives six arrays from them.
 */
package unnamed;

import java.security.SecureRandom;

public final class SecureKeyGenerator implements KeyExchange {
    public SchemeParams params;
    public SecureRandom random;

    @Override
    public final void init(InitParams params) {
        this.params = ((SchemeInitParams) params).schemeParams;
        this.random = (SecureRandom) params.random;
    }

    @Override
    public final KeyPairHolder generateKeyPair() {
        KeyEngine generator = KeyEngine.forParams(this.params);
        SecureRandom rng = this.random;
        byte[] t = new byte[32];
        byte[] s = new byte[32];
        rng.nextBytes(t);
        rng.nextBytes(s);
        byte[][] keys = generator.derive(t, s);
        byte[] k = keys[0];
        byte[] r = keys[1];
        byte[] a2 = keys[2];
        byte[] b2 = keys[3];
        byte[] h1mx = keys[4];
        byte[] l = keys[5];
        // Derived arrays 0 and 1 form the public part, and they also go into the private part
        // together with arrays 2 to 5.
        PublicKeyParams pub = new PublicKeyParams(this.params, k, r);
        PrivateKeyParams priv = new PrivateKeyParams(this.params, a2, b2, h1mx, k, r, l);
        return new KeyPairHolder(pub, 3, priv);
    }
}
