package unnamed;

/** A Kyber parameter set: its rank k, the number of polynomials in a vector (2, 3 or 4). */
public final class LatticeParams {
    public final int rank;

    public LatticeParams(int rank) {
        this.rank = rank;
    }
}
