package unnamed;

/** A CRYSTALS-Dilithium parameter set, by its security mode (2, 3 or 5). */
public final class Parameters {
    public final int mode;

    public Parameters(int mode) {
        this.mode = mode;
    }
}
