/*
 * Each request for random bytes goes straight to the wrapped SecureRandom, which fills the
 * caller's array in place.
 */
package unnamed;

import java.security.SecureRandom;

/** A randomness handle over a SecureRandom. */
public final class RandomAdapter implements RandomHandle {
    private final SecureRandom random;

    public RandomAdapter(SecureRandom random) {
        this.random = random;
    }

    @Override
    public void nextBytes(byte[] bytes) {
        random.nextBytes(bytes);
    }
}
