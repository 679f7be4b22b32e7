package unnamed;

/** A SHAKE extendable-output digest of the given strength in bits (128 or 256). */
public final class Digest2 {
    public final int bitLength;

    public Digest2(int bitLength) {
        this.bitLength = bitLength;
    }
}
