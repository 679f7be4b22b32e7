package unnamed;

/** Makes the lazily computed values of Kotlin reflection's descriptors. */
public interface StorageManager {
}
