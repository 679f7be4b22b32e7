package unnamed;

/** The two hash functions of the LMS parameter sets: SHA-256 and SHAKE256. */
public final class ParamSources {
    public static final ParamSource DEFAULT = new ParamSource("SHA-256");
    public static final ParamSource ALTERNATE = new ParamSource("SHAKE256");

    private ParamSources() {
    }
}
