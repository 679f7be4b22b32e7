package unnamed;

/** Base of the asymmetric key parameters: knows whether the key is the private half. */
public class KeyParameters {
    public final boolean isPrivate;

    public KeyParameters(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
