package unnamed;

/** Names of annotation arguments. */
public final class ArgumentNames {
    /** The argument that an annotation's value is passed as without a name. */
    public static final Identifier VALUE = Identifier.identifier("value");

    private ArgumentNames() {
    }
}
