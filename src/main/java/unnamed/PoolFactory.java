package unnamed;

/**
 * The image pipeline's pool factory: one instance, made on first use, that every ImageCacheConfig
 * shares (its argument, 0, picks nothing).
 */
public final class PoolFactory {
    public static PoolFactory instance;

    public PoolFactory(int kind) {
    }
}
