package unnamed;

import java.security.SecureRandom;

/** Key generation parameters: the strength in bits and the source of randomness. */
public class InitParams {
    public final int strength;
    public final SecureRandom random;

    public InitParams(int strength, SecureRandom random) {
        this.strength = strength;
        this.random = random;
    }
}
