package unnamed;

import java.security.SecureRandom;

/** What supplies a SecureRandom. */
public interface RandomProvider {
    SecureRandom getSecureRandom();
}
