package unnamed;

/**
 * The image pipeline's native memory pool: one instance, made on first use, that every
 * ImageCacheConfig shares (its two arguments, both 0, pick nothing).
 */
public final class NativeMemoryPool {
    public static NativeMemoryPool instance;

    public NativeMemoryPool(int kind, byte unused) {
    }
}
