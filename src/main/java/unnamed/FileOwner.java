// Owns a file that a holder pairs it with.
package unnamed;

public interface FileOwner {
}
