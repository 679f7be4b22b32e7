package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

/** The registry of the crypto code's default randomness. */
public final class RandomSource {
    /** The configuration in force; key generators check that there is one when they start. */
    public static final AtomicReference<RandomSourceConfig> current = new AtomicReference<>(new RandomSourceConfig(new SecureRandom()));

    /** Crypto settings made for the current thread only. */
    public static final ThreadLocal<Object> threadLocal = new ThreadLocal<>();

    private RandomSource() {
    }

    /** The SecureRandom of the configuration in force. */
    public static SecureRandom current() {
        return current.get().random;
    }
}
