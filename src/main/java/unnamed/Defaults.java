// Default values of generated protobuf message fields.
package unnamed;

public final class Defaults {
    private Defaults() {
    }

    /** A SecondMessage's level when none was read or set. */
    public static final SecondValue SECOND_DEFAULT = SecondValue.ERROR;
}
