package unnamed;

/** The storage manager a scope makes its lazy values under. */
public interface StorageContext extends StorageManager {
}
