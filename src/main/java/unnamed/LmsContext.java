package unnamed;

/** The address of a hash-based-signature step; seed holds its 32 address bytes. */
public final class LmsContext {
    public final Object seed;

    public LmsContext(byte[] seed) {
        this.seed = seed;
    }
}
