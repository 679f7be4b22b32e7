package unnamed;

/** Turns a received InputValue back into the plain value it carries. */
public final class InputValues {

    private InputValues() {
    }

    public static Object convert(InputValue input) {
        return input != null ? input.value : null;
    }
}
