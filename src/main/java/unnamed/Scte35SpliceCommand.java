package unnamed;

/**
 * Base class of SCTE-35 splice commands; the string form names the concrete
 * command type.
 */
public abstract class Scte35SpliceCommand implements PlaybackEffect {
    @Override
    public String toString() {
        // Uses the runtime subclass's simple name, not this base class's.
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
