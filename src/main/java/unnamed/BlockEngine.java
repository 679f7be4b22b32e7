package unnamed;

/** A block cipher that a mode or a stream wrapper runs on. */
public interface BlockEngine {
}
