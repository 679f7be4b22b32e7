/*
 * Pairs a fixed DigestChallenge source with a mutable counter that starts at zero.
 */
package unnamed;

public final class CounterHolder {
    public final DigestChallenge source;
    public int count;

    public CounterHolder(DigestChallenge seed) {
        this.source = seed;
        this.count = 0;
    }
}
