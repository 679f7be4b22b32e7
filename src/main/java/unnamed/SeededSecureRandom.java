package unnamed;

import java.security.SecureRandom;

/**
 * Adds the DhParams to the seed length and SecureRandom held by InitParams.
 */
public final class SeededSecureRandom extends InitParams {
    public DhParams state;

    public SeededSecureRandom(int seedLength, SecureRandom random) {
        super(seedLength, random);
    }
}
