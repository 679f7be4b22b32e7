// Computes a lazily held value (kotlin-reflect's lazy property initializer).
package unnamed;

public interface LazyInitializer {
    Object invoke();
}
