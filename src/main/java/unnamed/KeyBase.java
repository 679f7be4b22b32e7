package unnamed;

/** A Dilithium key: the parameter set it belongs to, public or private. */
public class KeyBase extends KeyParameters {
    public final Parameters params;

    public KeyBase(Parameters params, boolean isPrivate) {
        super(isPrivate);
        this.params = params;
    }
}
