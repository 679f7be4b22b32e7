// Cipher parameters with the source of randomness to use with them.
package unnamed;

import java.security.SecureRandom;

public final class ParamsWithRandom implements CipherParams {
    public final CipherParams parameters;
    public final SecureRandom random;

    public ParamsWithRandom(CipherParams parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }
}
