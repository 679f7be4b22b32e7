// What a subscriber is told after a key change: the watched values (FoundResult), or that the key is not among them (MissingResult).
package unnamed;

public interface LookupResult {
}
