/*
 * Subclass of Scte35SpliceCommand that adds no fields or behaviour.
 */
package unnamed;

public final class NoOpDelegate extends Scte35SpliceCommand {
}
