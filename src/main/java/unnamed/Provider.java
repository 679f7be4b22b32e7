// Fresco's FileCache: the on-disk cache a buffered disk cache (Fetcher) reads and writes.
package unnamed;

public interface Provider {
}
