package unnamed;

/** The hash function a parameter set is built on, by its algorithm name. */
public final class ParamSource {
    public final String digestName;

    public ParamSource(String digestName) {
        this.digestName = digestName;
    }

    @Override
    public String toString() {
        return digestName;
    }
}
