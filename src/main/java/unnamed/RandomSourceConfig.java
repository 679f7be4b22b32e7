package unnamed;

import java.security.SecureRandom;

/** The randomness the crypto code uses unless it is handed its own SecureRandom. */
public final class RandomSourceConfig {
    public final SecureRandom random;

    public RandomSourceConfig(SecureRandom random) {
        this.random = random;
    }
}
