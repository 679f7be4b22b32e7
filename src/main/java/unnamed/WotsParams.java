package unnamed;

/** A Winternitz one-time signature scheme: its digit width and its chaining hash. */
public abstract class WotsParams {
    /** Bits per base-w digit (log2 of w). */
    public final int logW;

    public WotsParams(int logW) {
        this.logW = logW;
    }

    /** One chain step: hashes input under the public seed at the address held by context. */
    public abstract byte[] hash(LmsContext context, byte[] publicSeed, byte[] input);
}
