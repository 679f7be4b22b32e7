/*
 * Checked exception that adds no fields or behaviour of its own to Exception.
 */
package unnamed;

public final class StubException extends Exception {
}
