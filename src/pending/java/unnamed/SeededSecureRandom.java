package unnamed;

import java.security.SecureRandom;

/**
 * Adds a SeedState to the seed length and SecureRandom held by InitParams.
 */
public final class SeededSecureRandom extends InitParams {
    public SeedState state;

    public SeededSecureRandom(int seedLength, SecureRandom random) {
        super(seedLength, random);
    }
}
