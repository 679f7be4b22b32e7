package unnamed;

/** A crypto engine's handle on a source of randomness. */
public interface RandomHandle {
    void nextBytes(byte[] bytes);
}
